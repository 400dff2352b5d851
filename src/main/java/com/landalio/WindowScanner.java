package com.landalio;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.landalio.android.LogBridge;
import com.landalio.android.TargetMap;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WindowScanner {
    // Opaque guard state; the checks on these values never change the outcome.
    public static int guardOffset;
    public static int guardModulus;
    public static int guardValue;
    public static int guardExpected;
    public static final String LABEL;

    static {
        WindowScanner.guardValue = 48;
        guardOffset = 1;
        guardModulus = 2;
        int firstKey = CoreKeySource.key();
        int currentGuard = WindowScanner.guardValue;
        if ((guardOffset + currentGuard) * currentGuard % guardModulus != guardExpected) {
            WindowScanner.guardValue = guardSeed();
            guardExpected = guardSeed();
        }
        LABEL = StringCipher.decodeWithTwoKeys("", (char) (firstKey ^ 0x8e3f3edd),
                (char) (BaseKeySource.key() ^ 0x8f820c6c));
    }

    private WindowScanner() {
    }

    /**
     * Adds to the target map every window root view that lies above the activity's own root view
     * and belongs to the activity, skipping overlay views.
     */
    public static void addActivityWindows(TargetMap targetMap, String appName, Activity activitySource) {
        View activityDecorView = activitySource.getWindow().getDecorView().getRootView();
        List<View> windowRoots = getWindowRootViews(appName);
        int dialogDecorViewIndex = -1;
        for (int index = 0; index < windowRoots.size(); index++) {
            View windowRootView = windowRoots.get(index);
            if (windowRootView == activityDecorView) {
                dialogDecorViewIndex = index;
            }
            if (dialogDecorViewIndex != -1
                    && index > dialogDecorViewIndex
                    && !(windowRootView instanceof OverlayManager.OverlayView)
                    && (findActivityForView(windowRootView, appName) == activitySource || windowRootView.toString().contains(appName))) {
                String tag = StringCipher.decodeWithTwoKeys("", (char) (MixKeySource.key() ^ 0x5a0aef4c),
                        (char) (CoreKeySource.key() ^ 0x8e3f3ec6));
                StringBuilder builder = new StringBuilder();
                String message = StringCipher.decodeWithTwoKeys("", (char) (CoreKeySource.key() ^ 0x8e3f3eb8),
                        (char) (ShiftKeySource.key() ^ 0xd43d06cf));
                if ((guardValue + guardIncrement()) * guardValue % guardModulus != guardExpected) {
                    guardValue = 29;
                    guardExpected = guardSeed();
                }
                LogBridge.d(tag, builder.append(message).append(appName)
                        .append(StringCipher.decodeWithTwoKeys("",
                                (char) (ShiftKeySource.key() ^ 0xd43d0613),
                                (char) (CoreKeySource.key() ^ 0x8e3f3ece)))
                        .append(windowRootView).toString());
                targetMap.addView(windowRootView);
            }
        }
    }

    private static List<View> getWindowRootViews(String appName) {
        String errMethod = StringCipher.decodeWithThreeKeys("", (char) (ShiftKeySource.key() ^ 0xd43d064a),
                (char) (MixKeySource.key() ^ 0x5a0aefc7), (char) (MixKeySource.key() ^ 0x5a0aef7b)) + appName
                + StringCipher.decodeWithThreeKeys("",
                (char) (BaseKeySource.key() ^ 0x8f820c2f), (char) (CoreKeySource.key() ^ 0x8e3f3eb0),
                (char) (ShiftKeySource.key() ^ 0xd43d06cf));
        try {
            Class<?> globalClass = Class.forName(StringCipher.decodeWithThreeKeys("",
                    (char) (ShiftKeySource.key() ^ 0xd43d069e),
                    (char) (ShiftKeySource.key() ^ 0xd43d0614),
                    (char) (ShiftKeySource.key() ^ 0xd43d06ca)));
            Method instanceGetter = globalClass.getMethod(StringCipher.decodeWithThreeKeys("",
                    (char) (MixKeySource.key() ^ 0x5a0aefe5), (char) (ShiftKeySource.key() ^ 0xd43d0645),
                    (char) (MixKeySource.key() ^ 0x5a0aef78)), null);
            return readViewList(globalClass, instanceGetter.invoke(null, null));
        } catch (Exception e) {
            LogBridge.e(StringCipher.decodeWithTwoKeys("",
                    (char) (ShiftKeySource.key() ^ 0xd43d06fb), (char) (MixKeySource.key() ^ 0x5a0aef7c)),
                    errMethod, e);
            return new ArrayList<>();
        }
    }

    public static Activity findActivityForView(View view, String appName) {
        Window window = getWindowOfView(view, appName);
        if (window != null) {
            Context context = window.getDecorView().getContext();
            if (context != null) {
                return unwrapActivity(context);
            }
        }
        return null;
    }

    private static Window getWindowOfView(View view, String appName) {
        String prefix = StringCipher.decodeWithTwoKeys("", (char) (MixKeySource.key() ^ 0x5a0aef9b),
                (char) (ShiftKeySource.key() ^ 0xd43d06ca));
        String middle = StringCipher.decodeWithThreeKeys("", (char) (MixKeySource.key() ^ 0x5a0aef83),
                (char) (CoreKeySource.key() ^ 0x8e3f3eeb), (char) (MixKeySource.key() ^ 0x5a0aef7a));
        int sdkVersion = Build.VERSION.SDK_INT;
        String errMethod = prefix + appName + middle + sdkVersion + StringCipher.decodeWithTwoKeys("",
                (char) (MixKeySource.key() ^ 0x5a0aefa6), (char) (CoreKeySource.key() ^ 0x8e3f3ec6));
        // The class and field that hold a view's window depend on the platform version.
        String className;
        char fieldKeyFirst;
        char fieldKeySecond;
        String fieldSource;
        if (sdkVersion > 23) {
            className = StringCipher.decodeWithTwoKeys("",
                    (char) (BaseKeySource.key() ^ 0x8f820c9a),
                    (char) (ShiftKeySource.key() ^ 0xd43d06cd));
            fieldKeyFirst = (char) (ShiftKeySource.key() ^ 0xd43d06a2);
            fieldKeySecond = (char) (MixKeySource.key() ^ 0x5a0aef7c);
            fieldSource = "";
        } else if (sdkVersion == 23) {
            className = StringCipher.decodeWithThreeKeys("",
                    (char) (ShiftKeySource.key() ^ 0xd43d0627),
                    (char) (ShiftKeySource.key() ^ 0xd43d06a5),
                    (char) (BaseKeySource.key() ^ 0x8f820c6e));
            fieldKeyFirst = (char) (ShiftKeySource.key() ^ 0xd43d0689);
            fieldKeySecond = (char) (MixKeySource.key() ^ 0x5a0aef77);
            fieldSource = "";
        } else {
            className = StringCipher.decodeWithTwoKeys("",
                    (char) (CoreKeySource.key() ^ 0x8e3f3e78), (char) (BaseKeySource.key() ^ 0x8f820c6a));
            fieldKeyFirst = (char) (BaseKeySource.key() ^ 0x8f820c58);
            fieldKeySecond = (char) (MixKeySource.key() ^ 0x5a0aef78);
            fieldSource = "";
        }
        String fieldName = StringCipher.decodeWithTwoKeys(fieldSource, fieldKeyFirst, fieldKeySecond);
        try {
            Class<?> clazz = Class.forName(className);
            if (!clazz.isInstance(view)) {
                return null;
            }
            Field windowField = clazz.getDeclaredField(fieldName);
            windowField.setAccessible(true);
            return (Window) windowField.get(view);
        } catch (ClassNotFoundException | IllegalAccessException | IllegalArgumentException | NoSuchFieldException e) {
            String tag = StringCipher.decodeWithTwoKeys("",
                    (char) (MixKeySource.key() ^ 0x5a0aefe2), (char) (MixKeySource.key() ^ 0x5a0aef79));
            int currentGuard = WindowScanner.guardValue;
            if ((guardOffset + currentGuard) * currentGuard % guardDivisor() != guardExpected) {
                WindowScanner.guardValue = guardSeed();
                guardExpected = guardSeed();
            }
            LogBridge.d(tag, errMethod + e.getMessage());
            return null;
        }
    }

    private static List<View> readViewList(Class<?> ownerClass, Object instance) throws IllegalAccessException, NoSuchFieldException {
        Field viewsField = ownerClass.getDeclaredField(StringCipher.decodeWithThreeKeys("",
                (char) (CoreKeySource.key() ^ 0x8e3f3edb), (char) (MixKeySource.key() ^ 0x5a0aef7e),
                (char) (CoreKeySource.key() ^ 0x8e3f3eca)));
        viewsField.setAccessible(true);
        Object viewsValue = viewsField.get(instance);
        return viewsValue instanceof List ? (List) viewsField.get(instance) : (List) (viewsValue instanceof View[] ? Arrays.asList((View[]) viewsField.get(instance)) : new ArrayList());
    }

    private static Activity unwrapActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
            if ((guardSeed() + guardOffset) * guardSeed() % guardModulus != guardExpected) {
                guardExpected = 94;
            }
        }
        return null;
    }

    public static int guardSeed() {
        return 47;
    }

    public static int guardIncrement() {
        return 1;
    }

    public static int guardDivisor() {
        return 2;
    }
}
