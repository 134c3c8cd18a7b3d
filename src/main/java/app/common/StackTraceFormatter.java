package app.common;

import timber.log.Timber;

/** Log tree for test builds: tags each line with the file and line that logged it. */
public final class StackTraceFormatter extends Timber.DebugTree {

    @Override
    protected String createStackElementTag(StackTraceElement element) {
        return "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
    }
}
