/*
 * Finds a data field by name with a linear scan, returning the first field whose name equals the
 * given name exactly, or null when none does.
 */
package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.settings.MapperProvider;

import java.util.Iterator;
import java.util.List;

public class DataFieldFinder
  implements MapperProvider
{
  @Override
  public DataField findByName(String name, List<DataField> fields)
  {
    Iterator<DataField> iterator = fields.iterator();
    while (iterator.hasNext())
    {
      DataField field = iterator.next();
      // Null entries are skipped. A null name throws NullPointerException at the first non-null
      // field.
      if ((field != null) && (name.equals(field.getName())))
        return field;
    }
    return null;
  }
}
