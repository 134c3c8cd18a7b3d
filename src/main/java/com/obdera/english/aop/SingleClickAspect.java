package com.obdera.english.aop;

import android.view.View;

import app.aop.SingleClick;
import timber.log.Timber;

/**
 * Drops a click that repeats the last accepted one (same method, same arguments) within the
 * interval of its @SingleClick. No AspectJ weaving here: the woven code reads and writes the last
 * click through the field accessors, and the base screens wrap their click listeners with guard().
 */
public final class SingleClickAspect {

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    private long mLastTime;
    private String mLastTag;

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public static long ajc$inlineAccessFieldGet$com_obdera_english_aop_SingleClickAspect$com_obdera_english_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect) {
        return aspect.mLastTime;
    }

    public static void ajc$inlineAccessFieldSet$com_obdera_english_aop_SingleClickAspect$com_obdera_english_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect, long value) {
        aspect.mLastTime = value;
    }

    public static String ajc$inlineAccessFieldGet$com_obdera_english_aop_SingleClickAspect$com_obdera_english_aop_SingleClickAspect$mLastTag(SingleClickAspect aspect) {
        return aspect.mLastTag;
    }

    public static void ajc$inlineAccessFieldSet$com_obdera_english_aop_SingleClickAspect$com_obdera_english_aop_SingleClickAspect$mLastTag(SingleClickAspect aspect, String value) {
        aspect.mLastTag = value;
    }

    /** True when the click may run; only accepted clicks restart the interval. */
    private boolean pass(String tag, long interval) {
        long now = System.currentTimeMillis();
        if (now - mLastTime < interval && tag.equals(mLastTag)) {
            Timber.tag("SingleClick").i("%s 毫秒内发生快速点击：%s", interval, tag);
            return false;
        }
        mLastTime = now;
        mLastTag = tag;
        return true;
    }

    /** A listener that hands clicks to target.onClick, through pass() when that carries @SingleClick. */
    public static View.OnClickListener guard(View.OnClickListener target) {
        SingleClick singleClick;
        try {
            singleClick = target.getClass().getMethod("onClick", View.class).getAnnotation(SingleClick.class);
        } catch (NoSuchMethodException e) {
            singleClick = null;
        }
        final SingleClick annotation = singleClick;
        return view -> {
            if (annotation == null || INSTANCE.pass(target.getClass().getName() + ".onClick(" + view + ")", annotation.value())) {
                target.onClick(view);
            }
        };
    }
}
