/*
 * Writes log messages through android.util.Log under the tag "GAV3" and puts the current thread's
 * description in front of each one. A message is dropped when its level ranks below the configured
 * threshold. The threshold starts at INFO and can be changed with setLevel.
 */
package unnamed;

import android.util.Log;

final class AndroidLogger implements Logger2 {
    private String formatMessage(String s)
    {
        // The prefix comes from Thread.toString(), so a message "x" is logged as that string, then
        // ": ", then "x".
        return (new StringBuilder()).append(Thread.currentThread().toString()).append(": ").append(s).toString();
    }

    @Override
    public final LogLevel getLevel()
    {
        return level;
    }

    @Override
    public final void logError(String s)
    {
        // A message passes when the configured level's ordinal is no greater than this method's
        // level. Each log method uses this same test with its own constant, so the enum's
        // declaration order decides which levels get through.
        if(level.ordinal() <= LogLevel.ERROR.ordinal())
            Log.e("GAV3", formatMessage(s));
    }

    @Override
    public final void logInfo(String s)
    {
        if(level.ordinal() <= LogLevel.INFO.ordinal())
            Log.i("GAV3", formatMessage(s));
    }

    @Override
    public final void logVerbose(String s)
    {
        if(level.ordinal() <= LogLevel.VERBOSE.ordinal())
            Log.v("GAV3", formatMessage(s));
    }

    @Override
    public final void logWarning(String s)
    {
        if(level.ordinal() <= LogLevel.WARNING.ordinal())
            Log.w("GAV3", formatMessage(s));
    }

    @Override
    public final void setLevel(LogLevel loglevel)
    {
        level = loglevel;
    }

    AndroidLogger()
    {
        level = LogLevel.INFO;
    }

    private LogLevel level;
}
