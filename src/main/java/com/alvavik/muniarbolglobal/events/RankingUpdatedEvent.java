package com.alvavik.muniarbolglobal.events;

/**
 * Posted on EventBus once the local ranking has been replaced with the server's.
 */
public class RankingUpdatedEvent {
}
