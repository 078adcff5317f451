package com.netease.ntunisdk.base;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

/** A GLSurfaceView with no GL thread: a queued event runs at once, with onGl true while it runs. */
class RecordingGlView extends GLSurfaceView {
    boolean onGl;

    RecordingGlView(Context ctx) {
        super(ctx);
    }

    @Override
    public void queueEvent(Runnable r) {
        onGl = true;
        try {
            r.run();
        } finally {
            onGl = false;
        }
    }

    /** Plays surfaceCreated and surfaceChanged (or surfaceDestroyed) to the other callbacks on the holder. */
    void surface(boolean exists) {
        for (SurfaceHolder.Callback c : shadowOf(this).getFakeSurfaceHolder().getCallbacks()) {
            if (c == this) {
                continue;
            }
            if (exists) {
                c.surfaceCreated(getHolder());
                c.surfaceChanged(getHolder(), 0, 1, 1);
            } else {
                c.surfaceDestroyed(getHolder());
            }
        }
    }
}
