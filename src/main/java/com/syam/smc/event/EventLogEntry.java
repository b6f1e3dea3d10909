package com.syam.smc.event;

/**
 * One event of the event log. The report page only declares a field of this type; the event-log
 * pages give it its members.
 */
public class EventLogEntry {
}
