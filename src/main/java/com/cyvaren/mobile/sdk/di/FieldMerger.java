package com.cyvaren.mobile.sdk.di;

import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.settings.SettingsConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FieldMerger
  implements SettingsConfig
{
  /**
   * Name and location come from the existing field; value and confidence come from the update.
   */
  private DataField mergeField(DataField field, DataField update)
  {
    return new DataField(field.getName(), update.getObject(), update.getConfidence(), field.getLocation());
  }

  private List<DataField> appendAll(List<DataField> target, List<DataField> source)
  {
    try
    {
      target.addAll(source);
    }
    catch (NullPointerException e)
    {
      // a null list adds nothing
    }
    return target;
  }

  /**
   * Each field takes the first update with a matching name. Leftover updates are appended.
   * Example: fields [A, B] with updates [B', C] give [A, B merged with B', C]. The updates list
   * itself is changed, since matched entries are removed.
   */
  private List<DataField> mergeInto(List<DataField> target, List<DataField> updates)
  {
    for (int i = 0; i < target.size(); i++)
    {
      DataField field = target.get(i);
      for (DataField update : updates)
      {
        if (namesMatch(field, update))
        {
          target.set(i, mergeField(field, update));
          // Removing the entry just before the break keeps the iteration valid, and stops one
          // update from matching two fields.
          updates.remove(update);
          break;
        }
      }
    }
    target.addAll(updates);
    return target;
  }

  private boolean namesMatch(DataField field1, DataField field2)
  {
    if (field1 == null || field2 == null)
      return false;
    String str1 = field1.getName();
    String str2 = field2.getName();
    // Two empty names match each other. Otherwise the names must be exactly
    // equal, case included.
    if (StringUtils.isEmpty(str1))
      return StringUtils.isEmpty(str2);
    return str1.equals(str2);
  }

  @Override
  public List<DataField> mergeFields(List<DataField> fields, List<DataField> updates)
  {
    // Copied into a new list, so the caller's fields list is never modified.
    List<DataField> merged = appendAll(new ArrayList<DataField>(), fields);
    try
    {
      // A null updates list throws here, before any field is replaced. Null entries match
      // nothing.
      merged = mergeInto(merged, updates);
    }
    catch (NullPointerException e)
    {
      // a null update list keeps the fields merged so far
    }
    return merged;
  }
}
