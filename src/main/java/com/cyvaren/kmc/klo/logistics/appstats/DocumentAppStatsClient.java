/*
 * Records document creation events for app statistics. logAppStats stores the event id, document
 * id and type in fields, then gives a callback to the inherited logEventIfAppsStatsRecordingOn;
 * when it runs for APP_STATS_DOCUMENT_CREATE_EVENT, logDocumentCreate builds a DocumentEventDao
 * from those fields and passes it as a one-element array to the inherited logAppStats.
 */
package com.cyvaren.kmc.klo.logistics.appstats;

import com.cyvaren.kmc.kut.utilities.appstats.AppStatsClient;
import com.cyvaren.kmc.kut.utilities.appstats.AppStatsClientEventLogger;
import com.cyvaren.kmc.kut.utilities.appstats.dao.AppStatsDao;
import com.cyvaren.kmc.kut.utilities.appstats.dao.DocumentEventDao;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsDsOpType;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsEventIDType;

public class DocumentAppStatsClient extends AppStatsClient
{
  private static final String      TAG        = DocumentAppStatsClient.class.getSimpleName();
  private AppStatsEventIDType eventId    = AppStatsEventIDType.APP_STATS_UNKNOWN_EVENT;

  
  private String              documentId = null;
  private String              documentType = "";
  private DocumentEventDao    eventDao   = null;

  final void logDocumentCreate()
  {
    this.eventDao = new DocumentEventDao();
    this.eventDao.setId(this.documentId);
    this.eventDao.setCreationTime(asFriend.currentEventTime());
    this.eventDao.setSessionKey(this.eventDao.getAppStatsSessionKey());
    this.eventDao.setDocumentType(this.documentType);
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

  public void logAppStats(AppStatsEventIDType eventId, String documentId, String documentType)
  {
    // The fields are set before the callback is handed over because logDocumentCreate reads them,
    // not these parameters.
    this.eventId    = eventId;
    this.documentId = documentId;
    this.documentType = documentType;
    this.logEventIfAppsStatsRecordingOn(eventId, new AppStatsClientEventLogger() {
      @Override public void logEvent(AppStatsEventIDType eventType)
      {
        switch (eventType)
        {
          case APP_STATS_DOCUMENT_CREATE_EVENT:
            logDocumentCreate();
            break;
          // Other event ids write no record, though the fields stay updated.
          default:
            break;
        }
      }
    });
  }
}
