/*
 * Draws an on-screen gamepad layout and turns touches into gamepad input or layout edits. In play
 * mode, touchTracker holds one ControlState per visible Button, rebuilt by refreshItems from
 * placements. Fingers that land on a control press buttons, triggers or sticks on the
 * AxisStateTracker. Fingers that hit nothing are rebuilt as MotionEvents and sent to the session
 * view. While editing is on and editor.enabled is set, touches instead drag, select and
 * pinch-resize controls in editor.entries, and editor.clock is run after each change. The view
 * keeps editor.bounds in step with its size, density and cutout, and owns editor.clock only
 * between attach and detach.
 */
package app.input;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Insets;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import a.Refresher;

import f5.UnmatchedBranchException;

import app.session.Button;
import app.session.Button2;
import app.session.Circle;
import app.session.Control;
import app.session.Cursor2;
import app.session.Frame;
import app.session.PendingRequest2;
import app.session.PlacedControl;
import app.session.Placement;
import app.session.Point;
import app.session.Rect2;
import app.session.SessionState2;
import app.session.Stick;
import app.session.Trigger;

import h4.Pair;

import i4.CollectionsKt__CollectionsKt;
import i4.CollectionsKt__IterablesKt;
import i4.CollectionsKt___CollectionsKt;
import i4.EmptyList;
import i4.MapsKt__MapsKt;

import a5.IntProgressionIterator;
import a5.IntRange;

import app.gamepad.GamepadKt;

import u4.Function0;

import v4.Intrinsics;

import app.groups.security.CollectionsKt__CollectionsJVMKt;
import app.groups.security.RangesKt___RangesKt;

import app.connection.VectorIconUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public final class PlacementOverlayView extends View {
    /**
     * Edit-mode state shared with the editor: entries, bounds, the selected source, the pointer
     * cache, the drag cursor and the pinch request. This view writes bounds and clock and drives
     * the rest from onTouchEvent.
     */
    public final SessionState2 editor;
    /**
     * Play-mode finger bookkeeping: entries to hit-test, controls (pointer id to the held
     * ControlState), pendingFingers (ids forwarded to the session) and activeIds (ids that landed
     * only on controls already held, and so are ignored until lifted).
     */
    public final GamepadController touchTracker;
    /**
     * Installed as editor.clock while attached. onDetachedFromWindow compares against this
     * instance, so a clock installed by someone else is left in place.
     */
    public final ViewAction changeListener;
    /**
     * Folded into every Frame built by buildBounds, so controls are laid out inside the insets.
     */
    public Insets cutout;
    /**
     * Receiver of forwarded and cancelling events; while null, forwarding and the cancels in
     * setEditing and onDetachedFromWindow do nothing.
     */
    public View session;
    public boolean editing;
    public final Paint backgroundPaint;
    public final Paint handlePaint;
    public final Paint labelPaint;
    public final Paint outlinePaint;
    public final Paint borderPaint;
    public final Paint selectedPaint;
    public final Paint selectedBorderPaint;
    public final Paint selectedFillPaint;
    public final Paint pendingPaint;
    /**
     * Event time of the last forwarded ACTION_DOWN. Every synthetic event, cancels included,
     * reuses it so the session view sees one continuous gesture.
     */
    public long downTime;
    public final float density;
    /**
     * Play-mode layout; refreshItems turns it into touchTracker.entries, while edit mode draws and
     * changes editor.entries instead.
     */
    public Map<Control, Placement> placements;
    public Function0 onEdit;

    /**
     * Sizes are given in dp and multiplied by density here; for example, at density 2 the 1.2
     * outline becomes 2.4 px and the dash pattern becomes 10 px on, 8 px off.
     */
    public PlacementOverlayView(Context context, AxisStateTracker gamepads, SessionState2 editor) {
        super(context);
        this.editor = editor;
        this.density = getResources().getDisplayMetrics().density;
        this.cutout = Insets.NONE;
        final GamepadController touchTracker = new GamepadController(gamepads);
        // The tracker runs this listener each time a play-mode finger grabs a control.
        touchTracker.listener = new ViewAction(this, 0);
        this.touchTracker = touchTracker;
        this.changeListener = new ViewAction(this, 1);
        // Translucent dark fill for idle controls and for the ring under each stick knob.
        final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.argb(85, 33, 34, 36));
        this.backgroundPaint = backgroundPaint;
        // Fill for pressed buttons and for a held stick knob.
        final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(Color.argb(170, 22, 138, 202));
        this.selectedPaint = selectedPaint;
        final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(1.2f * this.density);
        outlinePaint.setColor(Color.argb(153, 255, 255, 255));
        this.outlinePaint = outlinePaint;
        final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(Color.argb(153, 221, 221, 224));
        this.handlePaint = handlePaint;
        final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(Color.argb(238, 255, 255, 255));
        labelPaint.setTextSize(14.0f * this.density);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setFakeBoldText(true);
        this.labelPaint = labelPaint;
        final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1.0f * this.density);
        borderPaint.setColor(Color.argb(176, 255, 255, 255));
        borderPaint.setPathEffect(new DashPathEffect(new float[]{5.0f * this.density, 4.0f * this.density}, 0.0f));
        this.borderPaint = borderPaint;
        final Paint selectedBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedBorderPaint.setStyle(Paint.Style.STROKE);
        selectedBorderPaint.setStrokeWidth(2.0f * this.density);
        selectedBorderPaint.setColor(Color.rgb(35, 171, 255));
        this.selectedBorderPaint = selectedBorderPaint;
        final Paint selectedFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedFillPaint.setStyle(Paint.Style.FILL);
        selectedFillPaint.setColor(Color.argb(64, 35, 171, 255));
        this.selectedFillPaint = selectedFillPaint;
        // Dashed orange outline that edit mode draws around hidden, unselected controls.
        final Paint pendingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pendingPaint.setStyle(Paint.Style.STROKE);
        pendingPaint.setStrokeWidth(1.5f * this.density);
        pendingPaint.setColor(Color.rgb(255, 184, 76));
        pendingPaint.setPathEffect(new DashPathEffect(new float[]{3.0f * this.density, 3.0f * this.density}, 0.0f));
        this.pendingPaint = pendingPaint;
    }

    public final boolean getEditing() {
        return this.editing;
    }


    public final Map<Control, Placement> getPlacements() {
        return this.placements;
    }

    /**
     * The equality check skips rebuilding touch entries and redrawing when an equal map is set
     * again.
     */
    public final void setPlacements(final Map<Control, Placement> placements) {
        if (!Intrinsics.areEqual(this.placements, placements)) {
            this.placements = placements;
            refreshItems();
            invalidate();
        }
    }

    public final Insets getCutout() {
        return this.cutout;
    }

    /**
     * Bounds are pushed to the editor only once the view has a size; before layout, onSizeChanged
     * pushes them instead. The editor is refreshed and its clock run only when the Frame really
     * changes.
     */
    public final void setCutout(final Insets value) {
        if (!Intrinsics.areEqual(this.cutout, value)) {
            this.cutout = value;
            if (getWidth() > 0 && getHeight() > 0) {
                final Frame bounds = buildBounds();
                final SessionState2 editor = this.editor;
                if (!Intrinsics.areEqual(editor.bounds, bounds)) {
                    editor.bounds = bounds;
                    editor.refresh();
                    final ViewAction clock = editor.clock;
                    if (clock != null) {
                        clock.run();
                    }
                }
            }
        }
    }

    public final Function0 getOnEdit() {
        return this.onEdit;
    }

    public final void setOnEdit(final Function0 callback) {
        this.onEdit = callback;
    }

    public final View getSession() {
        return this.session;
    }

    public final void setSession(final View session) {
        this.session = session;
    }

    /**
     * Repeated calls with the same value return early, so no extra cancel is sent.
     */
    public final void setEditing(final boolean editing) {
        if (this.editing == editing) return;
        this.editing = editing;
        // Cancel the gesture the session view is currently receiving
        if (editing && this.touchTracker.collectEvent() != null) {
            final View session = this.session;
            if (session != null) {
                final MotionEvent obtain = MotionEvent.obtain(this.downTime, SystemClock.uptimeMillis(), 3, 0.0f, 0.0f, 0);
                session.dispatchTouchEvent(obtain);
                obtain.recycle();
            }
        }
        invalidate();
    }

    /**
     * Width and height are in pixels. The insets are passed in left, top, right, bottom order, so
     * edit and play layouts share one coordinate frame.
     */
    public final Frame buildBounds() {
        return new Frame(getWidth(), getHeight(), this.density, this.cutout.left, this.cutout.top, this.cutout.right, this.cutout.bottom);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // From here on, editor changes call back into this view. The bounds onDetachedFromWindow
        // cleared come back here when the size has not changed since.
        this.editor.clock = this.changeListener;
        // Passing the current size as both new and old values replays the bounds push and
        // refreshItems without a real resize. A view that is not laid out yet has width 0 and
        // pushes nothing.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cancels any gesture still forwarded to the session, since no further up events will
        // reach this view once it is detached.
        if (this.touchTracker.collectEvent() != null) {
            final View session = this.session;
            if (session != null) {
                final MotionEvent obtain = MotionEvent.obtain(this.downTime, SystemClock.uptimeMillis(), 3, 0.0f, 0.0f, 0);
                session.dispatchTouchEvent(obtain);
                obtain.recycle();
            }
        }
        final SessionState2 editor = this.editor;
        // The clock is dropped before bounds are cleared, so the refresh below does not call back
        // into this detaching view through changeListener.
        if (editor.clock == this.changeListener) {
            editor.clock = null;
            if (!Intrinsics.areEqual(editor.bounds, null)) {
                editor.bounds = null;
                editor.refresh();
                final ViewAction clock = editor.clock;
                if (clock != null) {
                    clock.run();
                }
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // getWidth and getHeight match the new width and height here, because the superclass call
        // has already run. A zero-sized layout leaves the editor's bounds as they were.
        if (getWidth() > 0 && getHeight() > 0) {
            final Frame bounds = buildBounds();
            final SessionState2 editor = this.editor;
            if (!Intrinsics.areEqual(editor.bounds, bounds)) {
                editor.bounds = bounds;
                editor.refresh();
                final ViewAction clock = editor.clock;
                if (clock != null) {
                    clock.run();
                }
            }
        }
        // This runs even when the size did not change, as when called from onAttachedToWindow;
        // refreshItems makes its own zero-size check.
        refreshItems();
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Editing with a disabled editor falls through to the play-mode drawing, the same way
        // onTouchEvent falls through to play-mode input.
        if (this.editing && this.editor.enabled) {
            // Alpha 89 of 255 dims the session view behind the edit layout to about a third.
            canvas.drawColor(Color.argb(89, 0, 0, 0));
            // The selection and state outlines sit 4 dp outside each control's own box.
            final float margin = 4 * this.density;
            final SessionState2 editor = this.editor;
            final Frame bounds = editor.bounds;
            final List placed;
            if (bounds != null) {
                // With no bounds (not yet laid out, or detached) nothing is drawn but the dim
                // layer.
                placed = GamepadKt.placedControls(editor.entries, bounds);
            }
            else {
                placed = EmptyList.INSTANCE;
            }
            for (final Object item : placed) {
                final PlacedControl placedControl = (PlacedControl) item;
                // Box from the control's center plus or minus its half sizes, padded by margin.
                // For example, x 100, halfWidth 30 and margin 8 (density 2) give left 62 and right
                // 138.
                final RectF rectF = new RectF((float) (placedControl.x - placedControl.halfWidth()) - margin, (float) (placedControl.y - placedControl.halfHeight()) - margin, (float) (placedControl.halfWidth() + placedControl.x) + margin, (float) (placedControl.y + placedControl.halfHeight()) + margin);
                final boolean hidden = placedControl.hidden;
                // buttonsOf turns the single placed control into the Buttons it is drawn as, all
                // drawn unpressed and with centered knobs.
                final ArrayList buttons = GamepadKt.buttonsOf(CollectionsKt__CollectionsJVMKt.listOf(placedControl));
                if (hidden) {
                    // Hidden controls are drawn translucent
                    canvas.saveLayerAlpha(rectF, 85);
                    final int size = buttons.size();
                    for (int i = 0; i < size; ++i) {
                        this.drawPlacement(canvas, (Button) buttons.get(i), false, (Float) null, (Float) null);
                    }
                    canvas.restore();
                }
                else {
                    final int size2 = buttons.size();
                    for (int j = 0; j < size2; ++j) {
                        this.drawPlacement(canvas, (Button) buttons.get(j), false, (Float) null, (Float) null);
                    }
                }
                final Control control = placedControl.control;
                // The selection outline wins over the hidden state. The selected control gets the
                // blue fill and border even if hidden, and only unselected hidden controls get the
                // orange dashes.
                if (control == editor.source) {
                    canvas.drawRoundRect(rectF, 6.0f * this.density, 6.0f * this.density, this.selectedFillPaint);
                    canvas.drawRoundRect(rectF, 6.0f * this.density, 6.0f * this.density, this.selectedBorderPaint);
                }
                else if (hidden) {
                    canvas.drawRoundRect(rectF, 6.0f * this.density, 6.0f * this.density, this.pendingPaint);
                }
                else {
                    canvas.drawRoundRect(rectF, 6.0f * this.density, 6.0f * this.density, this.borderPaint);
                }
            }
        }
        else {
            final GamepadController touchTracker = this.touchTracker;
            final Iterator iterator2 = ((List) touchTracker.entries).iterator();
            while (iterator2.hasNext()) {
                final ControlState cs = (ControlState) iterator2.next();
                // Play mode draws from the tracker's entries, so hidden controls are not shown. A
                // control counts as pressed while some pointer holds it, and sticks draw their
                // knob at the last touch point.
                this.drawPlacement(canvas, cs.button, touchTracker.containsControl(cs), (float) cs.touchX, (float) cs.touchY);
            }
        }
    }

    /**
     * knobX and knobY are used only for sticks, and null means the knob is centered. Shapes other
     * than Circle and Rect2 throw UnmatchedBranchException.
     */
    public final void drawPlacement(final Canvas canvas, final Button button, final boolean pressed, final Float knobX, final Float knobY) {
        final Paint backgroundPaint = this.backgroundPaint;
        final Paint paint = pressed ? this.selectedPaint : backgroundPaint;
        final Refresher shape = button.shape;
        final String label = button.label;
        if (shape instanceof Circle) {
            final Circle circle = (Circle) shape;
            final float centerX = (float) circle.x;
            final float centerY = (float) circle.y;
            final float radius = (float) circle.radius;
            if (button.input instanceof Stick) {
                // The stick ring always uses the idle fill; only the knob, at 0.45 of the radius,
                // changes to the pressed color.
                canvas.drawCircle(centerX, centerY, radius, backgroundPaint);
                canvas.drawCircle(centerX, centerY, radius, this.outlinePaint);
                canvas.drawCircle((knobX != null) ? ((float) knobX) : centerX, (knobY != null) ? ((float) knobY) : centerY, radius * 0.45f, pressed ? this.selectedPaint : this.handlePaint);
            }
            else {
                canvas.drawCircle(centerX, centerY, radius, paint);
                canvas.drawCircle(centerX, centerY, radius, this.outlinePaint);
                // Shifting the baseline down by a third of the text size centers the label roughly
                // on the circle. At density 2 the 28 px text moves down about 9.3 px.
                canvas.drawText(label, centerX, centerY + this.labelPaint.getTextSize() / 3, this.labelPaint);
            }
        }
        else {
            if (!(shape instanceof Rect2)) {
                throw new UnmatchedBranchException(0);
            }
            final Rect2 rect = (Rect2) shape;
            final RectF rectF = new RectF((float) rect.left, (float) rect.top, (float) rect.right, (float) rect.bottom);
            // A corner radius of half the height draws the rectangle as a pill.
            canvas.drawRoundRect(rectF, (float)rectF.height() / 2, (float)rectF.height() / 2, paint);
            canvas.drawRoundRect(rectF, (float)rectF.height() / 2, (float)rectF.height() / 2, this.outlinePaint);
            canvas.drawText(label, rectF.centerX(), rectF.centerY() + this.labelPaint.getTextSize() / 3, this.labelPaint);
        }
    }

    /**
     * Rebuilds play-mode touch entries from placements. Until the view has a size, nothing is
     * rebuilt and the old entries stay.
     */
    public final void refreshItems() {
        if (this.getWidth() <= 0 || this.getHeight() <= 0) {
            return;
        }
        final ArrayList placed = GamepadKt.placedControls(this.placements, this.buildBounds());
        final ArrayList visible = new ArrayList();
        final int size = placed.size();
        for (int i = 0; i < size; i++) {
            final Object next = placed.get(i);
            // Hidden controls are left out, so they can be neither drawn nor touched in play mode.
            if (!((PlacedControl) next).hidden) {
                visible.add(next);
            }
        }
        final ArrayList buttons = GamepadKt.buttonsOf(visible);
        final GamepadController touchTracker = this.touchTracker;
        final ArrayList entries = new ArrayList(CollectionsKt__IterablesKt.collectionSizeOrDefault(buttons));
        final int count = buttons.size();
        for (int i = 0; i < count; i++) {
            // Every Button gets a fresh ControlState, replacing the old list. Entry order sets hit
            // priority, because the first matching entry not yet held wins a new finger.
            entries.add(new ControlState((Button) buttons.get(i)));
        }
        touchTracker.entries = entries;
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        // Editing with an enabled editor handles the touch here and returns true for every action,
        // so it never reaches the forwarding or the invalidate at the end. Otherwise the event
        // runs through the play-mode code below.
        final boolean editing = this.editing;
        final List empty = EmptyList.INSTANCE;
        if (editing) {
            final SessionState2 state = this.editor;
            if (state.enabled) {
                // Pointer id to last known Point for fingers that went down in edit mode.
                // Insertion order decides which two fingers form a pinch.
                final LinkedHashMap cache = state.cache;
                switch (motionEvent.getActionMasked()) {
                    default: {
                        return true;
                    }
                    // ACTION_MOVE updates every tracked pointer. An active pinch takes priority,
                    // so dragging is handled only when no pinch is pending.
                    case 2: {
                        final int pointerCount = motionEvent.getPointerCount();
                        for (int i = 0; i < pointerCount; i++) {
                            final int pointerId = motionEvent.getPointerId(i);
                            final double x = motionEvent.getX(i);
                            final double y = motionEvent.getY(i);
                            if (state.enabled && cache.containsKey(pointerId)) {
                                cache.put(pointerId, new Point(x, y));
                                final Frame bounds = state.bounds;
                                if (bounds != null) {
                                    final PendingRequest2 pinch = state.pending;
                                    if (pinch != null) {
                                        final Point first = (Point) cache.get(pinch.firstPointerId);
                                        final Point second = (Point) cache.get(pinch.secondPointerId);
                                        final Control source = state.source;
                                        // Example: a pinch that began 200 px apart with startUnit
                                        // 48 and is now 300 px apart asks for a unit of 48 * 300 /
                                        // 200 = 72. startUnit is never zero-divided, because a
                                        // pinch starts only at distance 1 or more.
                                        if (source != null && first != null && second != null) {
                                            // Scale the selected control by how far the two fingers moved apart
                                            state.entries = GamepadKt.resized(state.entries, source, Math.hypot(first.x - second.x, first.y - second.y) * pinch.startUnit / pinch.startDistance, bounds);
                                            final ViewAction clock = state.clock;
                                            if (clock != null) {
                                                clock.run();
                                            }
                                        }
                                    }
                                    else {
                                        final Cursor2 cursor = state.cursor;
                                        if (cursor != null && cursor.pointerId == pointerId) {
                                            final Map entries = state.entries;
                                            final Control control = cursor.control;
                                            // Subtracting the grab offset keeps the same point of
                                            // the control under the finger. Grabbed at offset 10,
                                            // -5 with the finger now at 210, 95, the center moves
                                            // to 200, 100.
                                            final double dx = x - cursor.offsetX;
                                            final double dy = y - cursor.offsetY;
                                            final PlacedControl placedControl = GamepadKt.placedControl(entries, control, bounds);
                                            final Placement placement = GamepadKt.toPlacement(GamepadKt.moved(placedControl, dx, dy, placedControl.unit, bounds), bounds);
                                            // plus returns a map in which only this control's
                                            // Placement is replaced; the result is stored back
                                            // into the editor.
                                            state.entries = MapsKt__MapsKt.plus(entries, new Pair(control, placement));
                                            final ViewAction clock = state.clock;
                                            if (clock != null) {
                                                clock.run();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        return true;
                    }
                    case 3: {
                        // ACTION_CANCEL clears the whole edit gesture through reset before
                        // notifying the clock.
                        state.reset();
                        final ViewAction clock = state.clock;
                        if (clock != null) {
                            clock.run();
                        }
                        return true;
                    }
                    case 6:
                    case 1: {
                        // Fingers not in the cache are ignored, including ones that went down
                        // while the editor was disabled.
                        final int pointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
                        if (!cache.containsKey(pointerId)) {
                            return true;
                        }
                        cache.remove(pointerId);
                        final Cursor2 cursor = state.cursor;
                        // Lifting the finger that owns the drag or either pinch finger ends that
                        // operation; any other fingers stay in the cache.
                        if (cursor != null && cursor.pointerId == pointerId) {
                            state.cursor = null;
                        }
                        final PendingRequest2 pinch = state.pending;
                        if (pinch != null && (pinch.firstPointerId == pointerId || pinch.secondPointerId == pointerId)) {
                            state.pending = null;
                        }
                        if (cache.isEmpty()) {
                            // dirty is set when the first finger hit no control, and cleared when
                            // a second finger starts a pinch. A plain tap on empty space therefore
                            // clears the selection once every finger is up.
                            if (state.dirty) {
                                state.source = null;
                            }
                            state.dirty = false;
                        }
                        final ViewAction clock2 = state.clock;
                        if (clock2 != null) {
                            clock2.run();
                        }
                        return true;
                    }
                    case 5:
                    case 0: {
                        final int actionIndex = motionEvent.getActionIndex();
                        final Control source = state.source;
                        final int pointerId2 = motionEvent.getPointerId(actionIndex);
                        final double x = motionEvent.getX(actionIndex);
                        final double y = motionEvent.getY(actionIndex);
                        if (!state.enabled) {
                            return true;
                        }
                        cache.put(pointerId2, new Point(x, y));
                        // Only the first and second fingers matter. A third or later finger is
                        // just cached and leaves the drag or pinch unchanged.
                        switch (cache.size()) {
                            case 2: {
                                // Second finger down: start pinch-resizing the selected control
                                state.cursor = null;
                                state.dirty = false;
                                final Control source2 = state.source;
                                final Frame bounds = state.bounds;
                                // The cache is a LinkedHashMap, so these are the two earliest
                                // fingers still down. This is the new finger and the one before
                                // it.
                                final List pointers = CollectionsKt___CollectionsKt.toList(cache.entrySet());
                                final Map.Entry entry = (Map.Entry) pointers.get(0);
                                final Map.Entry entry2 = (Map.Entry) pointers.get(1);
                                final Point first = (Point) entry.getValue();
                                final Point second = (Point) entry2.getValue();
                                final double hypot = Math.hypot(first.x - second.x, first.y - second.y);
                                // A pinch needs a selected control, known bounds and fingers at
                                // least 1 px apart, since this distance later becomes the divisor
                                // in the scale ratio.
                                if (source2 != null && bounds != null && hypot >= 1.0) {
                                    final int intValue = ((Number) entry.getKey()).intValue();
                                    final int intValue2 = ((Number) entry2.getKey()).intValue();
                                    final double startUnit = GamepadKt.placedControl(state.entries, source2, bounds).unit / bounds.density;
                                    state.pending = new PendingRequest2(intValue, intValue2, hypot, startUnit);
                                }
                                break;
                            }
                            case 1: {
                                final Frame bounds = state.bounds;
                                Control source3;
                                if (bounds != null) {
                                    // Half of 44 dp gives a minimum reach, so small controls stay
                                    // easy to grab. At density 2 the reach is 44 px, and a control
                                    // with a 20 px half-width is hit up to 44 px from its center.
                                    final double reach = bounds.density * 44.0 / 2;
                                    final List placed;
                                    if (bounds != null) {
                                        placed = GamepadKt.placedControls(state.entries, bounds);
                                    }
                                    else {
                                        placed = empty;
                                    }
                                    final ArrayList list = new ArrayList();
                                    for (final Object next : placed) {
                                        final PlacedControl candidate = (PlacedControl) next;
                                        if (Math.abs(x - candidate.x) <= Math.max(candidate.halfWidth(), reach) && Math.abs(y - candidate.y) <= Math.max(candidate.halfHeight(), reach)) {
                                            list.add(next);
                                        }
                                    }
                                    // Pick the smallest control under the finger
                                    Object smallest = null;
                                    final Iterator iterator2 = list.iterator();
                                    if (iterator2.hasNext()) {
                                        Object next2 = iterator2.next();
                                        if (iterator2.hasNext()) {
                                            final PlacedControl placedControl = (PlacedControl) next2;
                                            double area = placedControl.halfWidth() * placedControl.halfHeight();
                                            do {
                                                final Object next3 = iterator2.next();
                                                final PlacedControl placedControl2 = (PlacedControl) next3;
                                                final double area2 = placedControl2.halfWidth() * placedControl2.halfHeight();
                                                // The comparison is strict, so among equal areas the
                                                // earlier control in the list is kept.
                                                if (Double.compare(area, area2) > 0) {
                                                    next2 = next3;
                                                    area = area2;
                                                }
                                            } while (iterator2.hasNext());
                                        }
                                        smallest = next2;
                                    }
                                    final PlacedControl placedControl3 = (PlacedControl) smallest;
                                    if (placedControl3 != null)
                                        source3 = placedControl3.control;
                                    else
                                        source3 = null;
                                }
                                else {
                                    source3 = null;
                                }
                                // No hit marks the gesture as a tap on empty space, which clears
                                // the selection on release. A hit also makes the control the new
                                // selection.
                                state.dirty = (source3 == null);
                                Cursor2 cursor2;
                                if (source3 != null) {
                                    final Frame bounds2 = state.bounds;
                                    // source3 came from a placedControls list built from the same
                                    // entries and bounds, so this search finds it. The exception
                                    // branch only ends the loop when the list is exhausted.
                                    final Iterator iterator4 = ((bounds2 != null) ? GamepadKt.placedControls(state.entries, bounds2) : empty).iterator();
                                    PlacedControl placedControl4;
                                    while (true) {
                                        if (iterator4.hasNext()) {
                                            final Object next4 = iterator4.next();
                                            if (((PlacedControl) next4).control != source3) {
                                                continue;
                                            }
                                            placedControl4 = (PlacedControl) next4;
                                            break;
                                        }
                                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                                    }
                                    final PlacedControl grabbed = placedControl4;
                                    state.source = source3;
                                    // The offset from the control's center to the finger is kept,
                                    // so dragging does not snap the center to the finger.
                                    cursor2 = new Cursor2(pointerId2, source3, x - grabbed.x, y - grabbed.y);
                                }
                                else {
                                    cursor2 = null;
                                }
                                state.cursor = cursor2;
                                break;
                            }
                        }
                        final ViewAction clock3 = state.clock;
                        if (clock3 != null) {
                            clock3.run();
                        }
                        final Control source4 = state.source;
                        // Haptic feedback plays only when the finger selects a control different
                        // from the one selected before this event.
                        if (source4 != null && source4 != source) {
                            this.performHapticFeedback(1);
                        }
                        return true;
                    }
                }
            }
        }
        final int actionIndex = motionEvent.getActionIndex();
        final int actionMasked = motionEvent.getActionMasked();
        final GamepadController touchTracker = this.touchTracker;
        ForwardEvent forward = null;
        switch (actionMasked) {
            case 0:
            case 5: {
                final int pointerId = motionEvent.getPointerId(actionIndex);
                final double x = motionEvent.getX(actionIndex);
                final double y = motionEvent.getY(actionIndex);
                // The rest is play mode. Every finger ends up in one of three places: held on a
                // control, ignored in activeIds, or forwarded through pendingFingers.
                final ArrayList pendingFingers = (ArrayList) touchTracker.pendingFingers;
                final ArrayList hits = new ArrayList();
                final Iterator iterator = ((Iterable) touchTracker.entries).iterator();
                while (iterator.hasNext()) {
                    final Object element = iterator.next();
                    final Button button = ((ControlState) element).button;
                    final Refresher shape = button.shape;
                    if (shape instanceof Rect2) {
                        final Rect2 rect = (Rect2) shape;
                        // Rectangles are half-open, so a touch on the right or bottom edge misses.
                        if (!(x >= rect.left) || !(x < rect.right) || !(y >= rect.top) || !(y < rect.bottom)) {
                            continue;
                        }
                    }
                    else {
                        if (!(shape instanceof Circle)) {
                            throw new UnmatchedBranchException(0);
                        }
                        final Circle circle = (Circle) shape;
                        // Sticks get a larger touch area than buttons
                        if (!(Math.hypot(x - circle.x, y - circle.y) <= circle.radius * (button.input instanceof Stick ? 1.4 : 1.25))) {
                            continue;
                        }
                    }
                    hits.add(element);
                }
                ControlState hit = null;
                final int size = hits.size();
                for (int i = 0; i < size; i++) {
                    final ControlState candidate = (ControlState) hits.get(i);
                    // The first hit not already held wins, so a second finger on an overlapping
                    // spot takes the next control instead of sharing one.
                    if (!touchTracker.containsControl(candidate)) {
                        hit = candidate;
                        break;
                    }
                }
                if (hit != null) {
                    ((HashMap) touchTracker.controls).put(pointerId, hit);
                    final AxisStateTracker gamepads = (AxisStateTracker) touchTracker.axes;
                    final ViewAction listener = (ViewAction) touchTracker.listener;
                    if (listener != null) {
                        listener.run();
                    }
                    final VectorIconUtils input = hit.button.input;
                    if (input instanceof Button2) {
                        // Buttons and triggers are pressed on the AxisStateTracker with the same
                        // Integer.MIN_VALUE first argument. A trigger goes straight to 32767, the
                        // top of a signed 16-bit axis.
                        gamepads.setButton(Integer.MIN_VALUE, ((Button2) input).code, true);
                    } else if (input instanceof Trigger) {
                        gamepads.setAxis(Integer.MIN_VALUE, ((Trigger) input).axis, 32767);
                    } else {
                        if (!(input instanceof Stick)) {
                            throw new UnmatchedBranchException(0);
                        }
                        // A stick stores its press time from the tracker's clock and clears moved
                        // before the first moveControl, so the press starts a fresh motion.
                        hit.lastPressTime = ((Number) touchTracker.clock.invoke()).longValue();
                        hit.moved = false;
                        touchTracker.moveControl(hit, x, y);
                    }
                } else if (hits.isEmpty()) {
                    // The finger hit no control: forward it to the session view
                    pendingFingers.add(Integer.valueOf(pointerId));
                    // The first forwarded finger opens the session gesture with ACTION_DOWN (0);
                    // later ones add ACTION_POINTER_DOWN (5). The list is a copy taken after this
                    // finger was added.
                    final int action = pendingFingers.size() == 1 ? 0 : 5;
                    forward = new ForwardEvent(action, pointerId, CollectionsKt___CollectionsKt.toList(pendingFingers));
                } else {
                    ((HashSet) touchTracker.activeIds).add(pointerId);
                }
                break;
            }
            case 1:
            case 6: {
                final int pointerId = motionEvent.getPointerId(actionIndex);
                // 0x20 is MotionEvent.FLAG_CANCELED
                final boolean canceled = Build.VERSION.SDK_INT >= 33 && (motionEvent.getFlags() & 0x20) != 0x0;
                final ArrayList pendingFingers = (ArrayList) touchTracker.pendingFingers;
                // The pointer is looked up in the order activeIds, then held controls, then
                // forwarded fingers; the first match consumes the lift.
                if (((HashSet) touchTracker.activeIds).remove(pointerId)) {
                    break;
                }
                final ControlState released = (ControlState) ((HashMap) touchTracker.controls).remove(Integer.valueOf(pointerId));
                if (released != null) {
                    // A canceled lift passes false, so releaseControl can tell a cancel apart from
                    // a normal release.
                    touchTracker.releaseControl(released, !canceled);
                    break;
                }
                if (!pendingFingers.contains(pointerId)) {
                    break;
                }
                // The copy is taken before removal, so the lifting pointer is still part of the
                // forwarded event. It sends ACTION_POINTER_UP (6) while others remain, then
                // ACTION_CANCEL (3) or ACTION_UP (1) for the last one.
                final List pointers = CollectionsKt___CollectionsKt.toList(pendingFingers);
                pendingFingers.remove(Integer.valueOf(pointerId));
                final int action = pointers.size() > 1 ? 6 : canceled ? 3 : 1;
                forward = new ForwardEvent(action, pointerId, pointers);
                break;
            }
            case 2: {
                final IntRange range = RangesKt___RangesKt.until(0, motionEvent.getPointerCount());
                final ArrayList touches = new ArrayList(CollectionsKt__IterablesKt.collectionSizeOrDefault(range));
                final Iterator iterator = range.iterator();
                while (true) {
                    final IntProgressionIterator indices = (IntProgressionIterator) iterator;
                    if (!indices.hasNext) {
                        break;
                    }
                    final int index = indices.nextInt();
                    touches.add(new Touch(motionEvent.getPointerId(index), motionEvent.getX(index), motionEvent.getY(index)));
                }
                final ArrayList pendingFingers = (ArrayList) touchTracker.pendingFingers;
                final int size = touches.size();
                for (int i = 0; i < size; i++) {
                    final Touch touch = (Touch) touches.get(i);
                    final ControlState controlState = (ControlState) ((HashMap) touchTracker.controls).get(touch.pointerId);
                    // Only sticks follow the finger; buttons and triggers keep their state until
                    // the finger lifts.
                    if (controlState == null || !(controlState.button.input instanceof Stick)) {
                        continue;
                    }
                    touchTracker.moveControl(controlState, touch.x, touch.y);
                }
                if (!pendingFingers.isEmpty()) {
                    // One MOVE covers every forwarded finger, tagged with the most recently added
                    // one; that id only needs to be among the forwarded pointers.
                    forward = new ForwardEvent(2, ((Number) CollectionsKt___CollectionsKt.last(pendingFingers)).intValue(), CollectionsKt___CollectionsKt.toList(pendingFingers));
                }
                break;
            }
            case 3: {
                // Whatever collectEvent returns is forwarded, which covers the cancel of a session
                // gesture in progress.
                forward = touchTracker.collectEvent();
                break;
            }
            default:
                break;
        }

        if (forward != null) {
            final View session = this.session;
            if (session != null) {
                final IntRange range = RangesKt___RangesKt.until(0, motionEvent.getPointerCount());
                // Pointer ids of this event in index order, used to find each forwarded pointer's
                // index.
                final ArrayList ids = new ArrayList(CollectionsKt__IterablesKt.collectionSizeOrDefault(range));
                final Iterator iterator = range.iterator();
                while (true) {
                    final IntProgressionIterator indices = (IntProgressionIterator) iterator;
                    if (!indices.hasNext) {
                        break;
                    }
                    ids.add(Integer.valueOf(motionEvent.getPointerId(indices.nextInt())));
                }
                final int pointerId = forward.pointerId;
                int action = forward.action;
                final SessionEvent sessionEvent;
                if (action == 3) {
                    // A cancel carries no pointers, and the dispatch below builds it from scratch.
                    sessionEvent = new SessionEvent(3, empty);
                } else {
                    // Keep only the forwarded pointers that are still part of this event
                    final ArrayList present = new ArrayList();
                    for (final Object id : (Iterable) forward.pointerIds) {
                        if (ids.contains(((Number) id).intValue())) {
                            present.add(id);
                        }
                    }
                    final boolean up = action == 1 || action == 6;
                    // The action is rebuilt from the pointers that are still present. Example:
                    // present [3, 7] with pointer 7 going down gives (1 << 8) | 5 = 261, a
                    // POINTER_DOWN at index 1. A single present pointer collapses to plain DOWN or
                    // UP.
                    if (!present.isEmpty() && (present.contains(pointerId) || action == 2)) {
                        final int indexOf = present.indexOf(pointerId);
                        if (action == 0) {
                            action = present.size() == 1 ? 0 : indexOf << 8 | 5;
                        } else if (action == 1) {
                            action = present.size() == 1 ? 1 : indexOf << 8 | 6;
                        } else if (action == 5) {
                            action = present.size() == 1 ? 0 : indexOf << 8 | 5;
                        } else if (action == 6) {
                            action = present.size() == 1 ? 1 : indexOf << 8 | 6;
                        }
                        final ArrayList pointerIndices = new ArrayList(CollectionsKt__IterablesKt.collectionSizeOrDefault(present));
                        final int size = present.size();
                        for (int i = 0; i < size; i++) {
                            // Turns each forwarded pointer id into its index in motionEvent, which
                            // getPointerProperties and getPointerCoords need.
                            pointerIndices.add(Integer.valueOf(ids.indexOf(Integer.valueOf(((Number) present.get(i)).intValue()))));
                        }
                        sessionEvent = new SessionEvent(action, pointerIndices);
                    } else if (up) {
                        sessionEvent = new SessionEvent(3, empty);
                    } else {
                        sessionEvent = null;
                    }
                }
                if (sessionEvent != null) {
                    final List sources = (List) sessionEvent.sources;
                    if (sessionEvent.action == 3) {
                        final MotionEvent obtain = MotionEvent.obtain(this.downTime, SystemClock.uptimeMillis(), 3, 0.0f, 0.0f, 0);
                        session.dispatchTouchEvent(obtain);
                        obtain.recycle();
                    }
                    else {
                        if (sessionEvent.action == 0) {
                            // A new session gesture starts its own downTime, which later events in
                            // it reuse.
                            this.downTime = motionEvent.getEventTime();
                        }
                        final MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[sources.size()];
                        for (int i2 = 0; i2 < properties.length; ++i2) {
                            properties[i2] = new MotionEvent.PointerProperties();
                        }
                        final MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[sources.size()];
                        for (int i3 = 0; i3 < coords.length; ++i3) {
                            coords[i3] = new MotionEvent.PointerCoords();
                        }
                        final Iterator iterator6 = sources.iterator();
                        int position = 0;
                        while (iterator6.hasNext()) {
                            final int pointerIndex = ((Number) iterator6.next()).intValue();
                            // Guards the running position against int overflow before it is used
                            // as an array index.
                            if (position < 0) {
                                CollectionsKt__CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            motionEvent.getPointerProperties(pointerIndex, properties[position]);
                            motionEvent.getPointerCoords(pointerIndex, coords[position]);
                            ++position;
                        }
                        // Pointer count, properties and coordinates come from the forwarded subset
                        // only; meta state, buttons, precision, device, edge flags, source and
                        // flags are copied from the original event.
                        final MotionEvent obtain2 = MotionEvent.obtain(this.downTime, motionEvent.getEventTime(), sessionEvent.action, sources.size(), properties, coords, motionEvent.getMetaState(), motionEvent.getButtonState(), motionEvent.getXPrecision(), motionEvent.getYPrecision(), motionEvent.getDeviceId(), motionEvent.getEdgeFlags(), motionEvent.getSource(), motionEvent.getFlags());
                        final int[] locationInWindow = new int[2];
                        final int[] locationInWindow2 = new int[2];
                        this.getLocationInWindow(locationInWindow);
                        session.getLocationInWindow(locationInWindow2);
                        // Translate into the session view's coordinate space
                        obtain2.offsetLocation((float)(locationInWindow[0] - locationInWindow2[0]), (float)(locationInWindow[1] - locationInWindow2[1]));
                        session.dispatchTouchEvent(obtain2);
                        obtain2.recycle();
                    }
                }
            }
        }
        // Redraws after every play-mode event so pressed states and stick knobs follow the
        // fingers. Returning true keeps the rest of this gesture coming to this view.
        this.invalidate();
        return true;
    }
}
