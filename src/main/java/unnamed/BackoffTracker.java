package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Indicates if the next request should be sent by triggering a backoff for a provided status.
 *
 * <p>Backoff only happens with HTTP status: {@code 429} and {@code 500+}.
 *
 */
public class BackoffTracker {
  public final bg1 clock;

  public int failureCount;
  public long nextAttemptTime;

  public static final long MAX_BACKOFF_MILLIS = TimeUnit.HOURS.toMillis(24);
  public static final long MAX_RETRY_MILLIS = TimeUnit.MINUTES.toMillis(30);

  public BackoffTracker() {
    clock = bg1.c();
  }

  /**
   * Indicate if a request should be sent. A request is sent when there's no backoff, or the target
   * time is reached.
   */
  public synchronized boolean isRequestAllowed() {
    return failureCount == 0 || clock.a() > nextAttemptTime;
  }

  /**
   * Set state for the next sending request. The backoff target time is increased by an exponentially
   * increasing window.
   */
  public synchronized void recordStatus(int status) {
    if (isSuccessStatus(status)) {
      reset();
    } else {
      failureCount++;
      long delay = computeDelay(status);
      nextAttemptTime = clock.a() + delay;
    }
  }

  /**
   * Compute the backoff wait time for the next request. For status other than {@code 429} or {@code
   * 500+}, the fixed {@link #MAX_BACKOFF_MILLIS} is used. Otherwise the wait grows exponentially with
   * the failure count, capped at {@link #MAX_RETRY_MILLIS}.
   */
  public final synchronized long computeDelay(int status) {
    if (!isRetryableStatus(status)) {
      return MAX_BACKOFF_MILLIS;
    } else {
      return (long) Math.min(Math.pow(2, failureCount) + clock.e(), MAX_RETRY_MILLIS);
    }
  }

  /**
   * Determine if the status allows a retry: {@code 429} or {@code 5xx}.
   */
  public static boolean isRetryableStatus(int status) {
    return status == 429 || (status >= 500 && status < 600);
  }

  /**
   * Determine if an HTTP packet is successful. Successful statuses are {@code 2xx}, {@code 401}
   * and {@code 404}.
   */
  public static boolean isSuccessStatus(int status) {
    return status >= 200 && status < 300 || status == 401 || status == 404;
  }

  /** Resets the failure count. */
  public final synchronized void reset() {
    failureCount = 0;
  }
}
