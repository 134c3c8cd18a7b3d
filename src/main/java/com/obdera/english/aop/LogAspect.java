/*
 * Wraps methods marked @Log. Before the call it logs Class.method and its arguments under the
 * annotation's tag, then it times the call and logs the result with the elapsed milliseconds.
 * aspectOf hands out one shared instance.
 */
package com.obdera.english.aop;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.CodeSignature;

import java.util.Arrays;

import app.english.core.annotation.Log;
import timber.log.Timber;

/** Logs a @Log call: the method and its arguments before, the result and the time taken after. */
public final class LogAspect {

    private static final LogAspect INSTANCE = new LogAspect();

    public static LogAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, Log log) throws Throwable {
        CodeSignature signature = (CodeSignature) joinPoint.getSignature();
        String method = signature.getDeclaringType().getSimpleName() + "." + signature.getName();
        Timber.tag(log.value()).d("⇢ %s%s", method, Arrays.toString(joinPoint.getArgs()));
        long start = System.nanoTime();
        // If the call throws, the exception passes straight through and no closing line is logged.
        Object result = joinPoint.proceed();
        // Nanoseconds become whole milliseconds by truncation, so 2,500,000 ns is logged as 2ms.
        long millis = (System.nanoTime() - start) / 1_000_000;
        Timber.tag(log.value()).d("⇠ %s [%dms] = %s", method, millis, result);
        return result;
    }
}
