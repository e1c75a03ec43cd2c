/*
 * Records field edit events for app statistics. logAppStats copies the event id and field details
 * into fields, then gives a callback to the inherited logEventIfAppsStatsRecordingOn. When that
 * callback runs for APP_STATS_FIELD_CHANGE_EVENT, logFieldChange fills a new FieldEventDao from
 * those fields plus the event time and last session event id taken from asFriend, and passes it as
 * a one-element array to the inherited logAppStats.
 */
package com.cyvaren.kmc.klo.logistics.appstats;

import com.cyvaren.kmc.kut.utilities.appstats.AppStatsClient;
import com.cyvaren.kmc.kut.utilities.appstats.AppStatsClientEventLogger;
import com.cyvaren.kmc.kut.utilities.appstats.dao.AppStatsDao;
import com.cyvaren.kmc.kut.utilities.appstats.dao.FieldEventDao;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsDsOpType;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsEventIDType;
import com.cyvaren.mobile.sdk.bus.Log2;

public class FieldsAppStatsClient extends AppStatsClient
{
  private AppStatsEventIDType eventId    = AppStatsEventIDType.APP_STATS_UNKNOWN_EVENT;
  private String              documentId;
  private String              originalValue;
  private String              changedValue;
  private String              fieldName;
  /**
   * Passed unchanged to setIsValid as an int.
   */
  private int                 valid;
  private String              errorDescription;
  private FieldEventDao       eventDao;
  /**
   * Used only by the debug line in logFieldChange.
   */
  private int count = 0;

  private String TAG = FieldsAppStatsClient.class.getSimpleName();
  
  final void logFieldChange()
  {
    // Post-increment logs the current count first, so the first call logs 0 and the second logs 1.
    Log2.debug(TAG,"how many times = 2 = " +count++);
    // A new object per call, so each record holds only this call's values.
    this.eventDao = new FieldEventDao();
    this.eventDao.setDocumentID(this.documentId);

    this.eventDao.setEventTime(asFriend.currentEventTime());
    this.eventDao.setOriginalValue(this.originalValue);
    this.eventDao.setChangedValue(this.changedValue);
    this.eventDao.setFieldname(this.fieldName);
    this.eventDao.setIsValid(this.valid);
    this.eventDao.setErrorDescription(this.errorDescription);
    this.eventDao.setSessionEventID(asFriend.getLastSessionEventID());
    this.eventDao.setDsOperation(AppStatsDsOpType.APP_STATS_DS_INSERT);
    this.logAppStats(new AppStatsDao[]
    { this.eventDao });
  }
  /**
   * Returns the id stored by the latest logAppStats call, or the unknown event before any call.
   */
  @Override
  protected AppStatsEventIDType getEventId()
  {
    return this.eventId;
  }

  public void logAppStats(AppStatsEventIDType eventId, String documentId, String originalValue, String changedValue, String fieldName, int valid, String errorDescription)
  {
    // Every argument is stored before the callback is registered because logFieldChange reads
    // these fields, not the parameters.
    this.eventId    = eventId;
    this.documentId = documentId;
    this.originalValue = originalValue;
    this.changedValue = changedValue;
    this.fieldName = fieldName;
    this.valid = valid;
    this.errorDescription = errorDescription;
    this.logEventIfAppsStatsRecordingOn(eventId, new AppStatsClientEventLogger() {
      @Override public void logEvent(AppStatsEventIDType eventType)
      {
        switch (eventType)
        {
          case APP_STATS_FIELD_CHANGE_EVENT:
            logFieldChange();
            break;
          // Other event ids write no record, though the stored fields have already been
          // overwritten.
          default:
            break;
        }
      }
    });
  }
}
