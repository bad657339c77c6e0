package com.telnedex.bal.base.external;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Interface for posting device events to the backend.
 *
 *
 */
public interface DeviceEventClient {
  /**
   * Post a json-encoded event map to the queue managed by the SDK. The SDK will attempt to connect to the
   * backend which may result in a batch being sent.  In the case of network errors, the queued may be persisted
   * across reboots.  The frequency of the push attempt depends on the event being posted.
   * @param event The json-encoded event
   */
  public void post(final Map<String, Serializable> event);

  /**
   * Post an event directly to the backend. This method should be used sparingly and only when it is important to
   * know if an event was successfully sent.  For example, crash, error path events, etc.  You should already  expect
   * this method to block.  Based on this, it is suggested to not call from the main thread.
   * @param event The json-encoded event
   */
  public void postSync(final Map<String, Serializable> event);

  /**
   * Post a sequence of json-encoded events. The SDK will attempt to connect to the backend which may result in
   * a batch being sent.  In the case of network errors, the queued may be persisted across reboots.
   * @param events The json-encoded events
   */
  public void post(final List<Map<String, Serializable>> events);

  /**
   * Flush the event queue. You will normally never need to call this.
   */
  public void flush();

  /**
   * Call before adding any events to be posted during session.
   */
  public void sessionStart();

  /**
   * Call after posting all session events.
   */
  public void sessionEnd();
}
