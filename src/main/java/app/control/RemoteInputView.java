/*
 * Turns touch, mouse, keyboard and captured-pointer input into pointer, button, scroll and key
 * reports sent through a TouchReporter, and draws a software cursor and on-screen mouse buttons
 * over a letterboxed video area. Touch events drive a small gesture state machine (pending tap,
 * drag, relative move, two-finger scroll) whose result depends on the TouchMode. Direct touch
 * sends absolute positions at the finger. The other modes move a local cursor, or send accumulated
 * deltas when the host pointer is relative. computeContentRect is recomputed on each use and is
 * the shared frame for turning view pixels into the axis indices passed to setPosition. Mode,
 * blocking and window-focus changes call sender.reset() and drop the current gesture state.
 */
package app.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import app.net2.AddressUtils;
import app.net2.Box;
import app.net2.ButtonState;
import app.net2.DeviceModel;
import app.net2.Edge;
import app.net2.HostPointer;
import app.net2.InputEvent;
import app.net2.InputMessage;
import app.net2.KeyboardMapping;
import app.net2.Layout2;
import app.net2.LayoutCalculator;
import app.net2.Motion;
import app.net2.Position;
import app.net2.ScrollAccumulator;
import app.net2.Stroke;
import app.net2.TouchTracker;
import app.net2.Viewport;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * The view's event callbacks and the handler, which uses the main looper, all run on the main
 * thread, so these public mutable fields are read and written without locking.
 */
public final class RemoteInputView extends View {
   /** Rounded rectangles (left, top, right, bottom, radius) forming the hand cursor, in cursor units. */
   public static final List<float[]> HAND_RECTS;

   /** Finger separator lines (x, top, bottom) of the hand cursor, in cursor units. */
   public static final List<Triple<Float, Float, Float>> HAND_LINES;

   /** Android button-state bits paired with the host button each one drives. */
   public static final List<Pair<Integer, Integer>> BUTTON_MAP;

   /** Where the most recent touch began, to detect a tap. */
   public float downX;
   public float downY;

   /** Previous event position for relative movement. */
   public float lastX;
   public float lastY;
   /**
    * Uptime at the first-finger down; a two-finger tap counts only if the second finger lifts
    * within 300 ms of it.
    */
   public long downTime;
   /**
    * Set once the two-finger centroid leaves touch slop; after that the gesture scrolls and can no
    * longer become a right-click.
    */
   public boolean twoFingerMoved;
   /**
    * Centroid of the pointers when the second finger landed; also the click position for a
    * direct-touch two-finger tap.
    */
   public float twoFingerStartX;
   public float twoFingerStartY;
   /**
    * Scroll anchors move only by whole scroll steps, so movement shorter than one step carries
    * over to the next move event.
    */
   public float scrollAnchorX;
   public float scrollAnchorY;

   /** Time of the last tap, for double-tap detection. */
   public long lastTapTime;

   /** True while a double-tap holds the left button down. */
   public boolean tapDrag;
   /**
    * Fractional wheel axis values that handleScroll carries from one scroll event to the next.
    */
   public float wheelRemainderH;
   public float wheelRemainderV;
   /**
    * Last Android button-state bits reported to the host; updateButtonState compares new bits
    * against this value.
    */
   public int buttonState;

   /** True once a physical mouse has moved; the drawn cursor is hidden then. */
   public boolean mouseActive;
   /**
    * Fraction of captured relative motion not yet sent, always between -1 and 1 because only the
    * truncated whole part is sent.
    */
   public float captureRemainderX;
   public float captureRemainderY;
   /**
    * Video size used for letterboxing in computeContentRect and for trackpad gain in moveRelative;
    * 0 means unknown and falls back to the full view.
    */
   public int videoWidth;
   public int videoHeight;
   public Function0 onUntypeable;
   public Function1 onPasteText;
   /**
    * When non-null, key input goes through its selection instead of being sent as direct reports.
    */
   public SelectionSync modifiers;
   public Function1 hardwareKeys;
   /**
    * Requested capture only; actual pointer capture also needs the view to be attached and the
    * window to have focus, see updateCaptureState.
    */
   public boolean captureMouse;

   /** Button held by the virtual mouse, or 0. */
   public int activeButton;
   public Function1 onCaptureChanged;
   /**
    * Y at which the scroll control last emitted a step; it moves in whole scrollStep units.
    */
   public float controlScrollY;
   public Function0 onFocusLost;
   /**
    * While true, relative hover movement is not sent to the host and the hover baseline is
    * cleared.
    */
   public boolean menuOpen;
   public Function1 onFocus;
   /**
    * While true, every touch, hover and captured event is consumed without anything being sent.
    */
   public boolean inputBlocked;
   public final TouchReporter sender;
   public TouchMode mode;
   /**
    * Multiplier applied to finger deltas in moveRelative, default 1.25.
    */
   public float sensitivity;
   public DeviceModel cursorKind;
   public HostPointer hostPointer;
   public boolean showControls;
   /**
    * Scale passed to LayoutCalculator when the on-screen buttons are laid out.
    */
   public double controlSize;
   /**
    * Scale of the drawn cursor; onDraw falls back to 0.75 when LayoutCalculator.isValidScale
    * rejects the value.
    */
   public double pointerSize;
   /**
    * Only the right and bottom insets are passed to the control layout.
    */
   public Insets controlInsets;

   /** Device pixels per dp. */
   public final float density;

   /** Touch slop, in pixels. */
   public final float touchSlop;

   /** Long-press delay, in milliseconds. */
   public final long longPressTimeout;

   /** Max interval between two taps that count as a double-tap. */
   public final long doubleTapTimeout;

   /** 24 dp expressed in pixels. */
   public final float scrollStep;
   /**
    * Main-looper handler that schedules and cancels longPressTask.
    */
   public final Handler handler;
   /**
    * Turns a direct-touch drag into pointer and button events; its mode string decides how the
    * drag ends in the up handler.
    */
   public final TouchTracker dragTracker;

   /** State of the current touch gesture. */
   public GestureState gestureState;
   /**
    * Shared by the trackpad and relative-hover paths to turn fractional deltas into integer steps;
    * zeroed when the host pointer changes.
    */
   public final ScrollAccumulator pointerAccumulator;
   /**
    * Baseline for relative hover deltas; -1 means no baseline, so the next hover sample only
    * records itself.
    */
   public float lastHoverX;
   public float lastHoverY;
   /**
    * Last absolute position sent to the host, in view pixels, or -1 until one is sent; setMode
    * uses it to place the cursor.
    */
   public float absoluteX;
   public float absoluteY;

   /** Content-local cursor position. */
   public float cursorX;
   public float cursorY;
   /**
    * Box layout of the on-screen buttons; touch hit testing reads these boxes directly.
    */
   public Layout2 controlLayout;

   /** Bounds of the virtual-mouse buttons, in view pixels. */
   public final RectF leftButtonRect;
   public final RectF rightButtonRect;
   public final RectF scrollButtonRect;

   /** Pointer id currently held by the virtual mouse, or -1. */
   public int controlPointerId;
   /**
    * Posted on each plain touch down after longPressTimeout; removed on lift, cancel, movement
    * beyond slop, a second finger, a control press, blocking, focus loss and detach.
    */
   public final LongPressTask longPressTask;
   /**
    * Stroke widths set on these cursor paints in the constructor are replaced on every onDraw by
    * widths scaled with pointerSize.
    */
   public final Paint outlinePaint;
   public final Paint haloPaint;
   public final Paint strokePaint;
   public final Paint fillPaint;
   public final Paint buttonPaint;
   public final Paint buttonActivePaint;
   public final Paint buttonBorderPaint;
   public final Paint labelPaint;

   static {
      // Order does not matter: onDraw unions every rectangle into one path, so the overlapping
      // finger and palm pieces give a single outline. The first rectangle's top centre is at (0,
      // 0), which is placed at the cursor position.
      HAND_RECTS = Arrays.asList(new float[][]{{-2.5F, 0.0F, 2.5F, 13.0F, 2.5F}, {2.5F, 7.0F, 6.5F, 15.0F, 2.0F},
              {6.5F, 8.0F, 10.5F, 15.0F, 2.0F}, {10.5F, 9.5F, 14.0F, 15.0F, 1.75F},
              {-2.5F, 11.0F, 14.0F, 22.0F, 4.0F}, {-7.5F, 10.5F, -0.5F, 15.0F, 2.25F}});
      // Each line is drawn over the filled hand with the outline paint, at the x where
      // neighbouring finger rectangles share an edge (2.5, 6.5 and 10.5).
      HAND_LINES = Arrays.asList(new Triple<>(2.5F, 9.0F, 13.0F), new Triple<>(6.5F, 9.5F, 13.0F), new Triple<>(10.5F, 11.0F, 13.5F));
      // First value is an Android button-state bit, second the host button passed to sendButton;
      // bit 2 maps to host 3 and bit 4 to host 2, and the on-screen right button also sends host
      // button 3.
      BUTTON_MAP = Arrays.asList(new Pair<>(1, 1), new Pair<>(2, 3), new Pair<>(4, 2), new Pair<>(8, 4), new Pair<>(16, 5));
   }

   /**
    * Every cursor and hover coordinate starts at -1, which keepCursorOnScreen treats as outside
    * the content and recentres on first use.
    */
   public RemoteInputView(Context context, TouchReporter sender) {
      super(context);
      this.sender = sender;
      this.mode = TouchMode.DIRECT_TOUCH;
      this.sensitivity = 1.25F;
      this.cursorKind = DeviceModel.ARROW;
      this.hostPointer = HostPointer.EMPTY;
      this.showControls = true;
      this.controlSize = 1.0;
      this.pointerSize = 0.75;
      this.controlInsets = Insets.NONE;
      this.density = this.getResources().getDisplayMetrics().density;
      this.touchSlop = (float)ViewConfiguration.get(context).getScaledTouchSlop();
      this.longPressTimeout = (long)ViewConfiguration.getLongPressTimeout();
      this.doubleTapTimeout = 300L;
      // Both scroll gestures convert finger travel into wheel steps of this length; at density 2
      // one step is 48 px.
      this.scrollStep = 24.0F * this.density;
      this.handler = new Handler(Looper.getMainLooper());
      TouchTracker tracker = new TouchTracker();
      // The tracker starts in direct-touch mode with a 1 by 1 area; the real content size is set
      // each time a direct drag starts.
      tracker.mode = "direct-touch";
      tracker.width = Math.max(1.0, 1.0);
      tracker.height = Math.max(1.0, 1.0);
      this.dragTracker = tracker;
      this.gestureState = GestureState.IDLE;
      this.pointerAccumulator = new ScrollAccumulator();
      this.lastHoverX = -1.0F;
      this.lastHoverY = -1.0F;
      this.absoluteX = -1.0F;
      this.absoluteY = -1.0F;
      this.cursorX = -1.0F;
      this.cursorY = -1.0F;
      // Layout for a zero-sized view; updateButtonRects recomputes it from the real size before
      // the controls are drawn or hit-tested.
      this.controlLayout = LayoutCalculator.computeLayout(0.0, 0.0, this.controlSize, 1.0, 0.0, 0.0);
      this.leftButtonRect = new RectF();
      this.rightButtonRect = new RectF();
      this.scrollButtonRect = new RectF();
      this.controlPointerId = -1;
      this.longPressTask = new LongPressTask(this, 0);
      Paint paint = new Paint(1);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(1.5F * this.density);
      paint.setColor(-16777216);
      paint.setStrokeJoin(Paint.Join.ROUND);
      this.outlinePaint = paint;
      paint = new Paint(1);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(4.5F * this.density);
      paint.setColor(-16777216);
      paint.setStrokeCap(Paint.Cap.ROUND);
      this.haloPaint = paint;
      paint = new Paint(1);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(2.0F * this.density);
      paint.setColor(-1);
      paint.setStrokeCap(Paint.Cap.ROUND);
      this.strokePaint = paint;
      paint = new Paint(1);
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(-1);
      this.fillPaint = paint;
      paint = new Paint(1);
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(Color.argb(102, 33, 34, 36));
      this.buttonPaint = paint;
      paint = new Paint(1);
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(Color.argb(170, 22, 138, 202));
      this.buttonActivePaint = paint;
      paint = new Paint(1);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(1.0F * this.density);
      paint.setColor(Color.argb(136, 255, 255, 255));
      this.buttonBorderPaint = paint;
      paint = new Paint(1);
      paint.setColor(Color.argb(221, 255, 255, 255));
      paint.setTextSize(this.density * 13.0F);
      paint.setTextAlign(Paint.Align.CENTER);
      this.labelPaint = paint;
      // Focusability lets a touch down request focus, which key and input-method input need.
      this.setFocusable(true);
      this.setFocusableInTouchMode(true);
      // Same system icon that setCursorKind assigns to cursor ordinal 0.
      this.setPointerIcon(PointerIcon.getSystemIcon(context, 1000));
   }

   /** Sends one key code, through the modifier state when there is one. */
   public static final void tapKey(RemoteInputView view, int keyCode) {
      SelectionSync modifiers = view.modifiers;
      if (modifiers != null) {
         // One chord holding one key, the same shape typeText builds for each character on its
         // modifier path.
         modifiers.setSelection(Collections.singletonList(Collections.singletonList(keyCode)));
         return;
      }
      view.sender.sendReports(KeyboardMapping.keyEventsForUsages(keyCode));
   }

   /**
    * Types text. While modifiers are active each character becomes a lower-case key chord;
    * otherwise every character is pressed and released, with shift where needed.
    */
   public static final void typeText(RemoteInputView view, String text) {
      if (text.length() != 0) {
         SelectionSync modifiers = view.modifiers;
         boolean allTypeable = true;
         // The chord path is used only when modifiers exist and currently hold keys; with an empty
         // set the plain path below types each character with its own shift.
         if (modifiers != null && !modifiers.getKeys().isEmpty()) {
            ArrayList<Integer> usages = new ArrayList<>();
            for (int i = 0; i < text.length(); i++) {
               char c = text.charAt(i);
               // Lower-casing drops the need for shift so only the base key is combined with the
               // held modifiers; characters with no key are left out but mark the text as
               // untypeable.
               Stroke key = KeyboardMapping.keyForCharacter(Character.toLowerCase(c));
               Integer usage;
               if (key != null) {
                  usage = key.usage;
               } else {
                  usage = null;
                  allTypeable = false;
               }
               if (usage != null) {
                  usages.add(usage);
               }
            }
            // Each usage becomes its own single-key chord in text order, so "Ab" gives the chord
            // for a followed by the chord for b.
            ArrayList<List<Integer>> chords = new ArrayList<>(usages.size());
            for (Integer usage : usages) {
               chords.add(Collections.singletonList(usage));
            }
            modifiers.setSelection(chords);
            // The untypeable callback runs after the typeable chords have already been applied.
            if (!allTypeable) {
               Function0 onUntypeable = view.onUntypeable;
               if (onUntypeable != null) {
                  onUntypeable.invoke();
                  return;
               }
            }
         } else {
            ArrayList reports = new ArrayList<>();
            boolean untypeable = false;
            for (int i = 0; i < text.length(); i++) {
               Stroke key = KeyboardMapping.keyForCharacter(text.charAt(i));
               if (key == null) {
                  untypeable = true;
               } else {
                  int usage = key.usage;
                  boolean shift = key.shift;
                  // 225 is the HID usage of Left Shift.
                  if (shift) {
                     reports.add(AddressUtils.keyMessage(225, true));
                  }
                  // Every key is pressed and released, with shift wrapped around it when needed,
                  // so an upper-case letter yields shift down, key down, key up, shift up.
                  reports.add(AddressUtils.keyMessage(usage, true));
                  reports.add(AddressUtils.keyMessage(usage, false));
                  if (shift) {
                     reports.add(AddressUtils.keyMessage(225, false));
                  }
               }
            }
            // If any character has no key, the paste callback may take the whole text; when it
            // returns true nothing is typed at all.
            if (untypeable) {
               Function1 onPasteText = view.onPasteText;
               if (onPasteText != null && (Boolean) onPasteText.invoke(text)) {
                  return;
               }
            }
            // Otherwise the typeable characters are sent, the untypeable ones are skipped, and
            // only then is onUntypeable told.
            view.sender.sendReports(reports);
            if (untypeable) {
               Function0 onUntypeable = view.onUntypeable;
               if (onUntypeable != null) {
                  onUntypeable.invoke();
               }
            }
         }
      }
   }

   /**
    * Centroid x over every pointer in the event, including one that is lifting during a pointer-up
    * or landing during a pointer-down.
    */
   public static float averageX(MotionEvent event) {
      int count = event.getPointerCount();
      ArrayList<Float> xs = new ArrayList<>(count);
      for (int i = 0; i < count; i++) {
         xs.add(event.getX(i));
      }
      return (float) CollectionsKt.averageOfFloat(xs);
   }

   /**
    * Centroid y, computed the same way as averageX.
    */
   public static float averageY(MotionEvent event) {
      int count = event.getPointerCount();
      ArrayList<Float> ys = new ArrayList<>(count);
      for (int i = 0; i < count; i++) {
         ys.add(event.getY(i));
      }
      return (float) CollectionsKt.averageOfFloat(ys);
   }

   /** Double-headed arrow centred on (cx, cy), rotated by rotationDeg. */
   public static final Path createCursorPath(float s, float cx, float cy, float rotationDeg) {
      // The shape spans 22 units tip to tip, with a shaft 3 units thick and heads 10 units tall; s
      // converts units to pixels.
      Path p = new Path();
      p.moveTo(cx - 11.0F * s, cy);
      p.lineTo(cx - 6.0F * s, cy - 5.0F * s);
      p.lineTo(cx - 6.0F * s, cy - 1.5F * s);
      p.lineTo(cx + 6.0F * s, cy - 1.5F * s);
      p.lineTo(cx + 6.0F * s, cy - 5.0F * s);
      p.lineTo(cx + 11.0F * s, cy);
      p.lineTo(cx + 6.0F * s, cy + 5.0F * s);
      p.lineTo(cx + 6.0F * s, cy + 1.5F * s);
      p.lineTo(cx - 6.0F * s, cy + 1.5F * s);
      p.lineTo(cx - 6.0F * s, cy + 5.0F * s);
      p.close();
      // Rotation is about the centre, so 90 gives the vertical arrow and 45 and -45 the diagonals
      // used by cursor ordinals 8 and 9.
      Matrix m = new Matrix();
      m.setRotate(rotationDeg, cx, cy);
      p.transform(m);
      return p;
   }

   /**
    * The fill is drawn before the outline so the outline stays visible on top of it.
    */
   public static final void fillAndStroke(Canvas canvas, RemoteInputView view, Path p) {
      canvas.drawPath(p, view.fillPaint);
      canvas.drawPath(p, view.outlinePaint);
   }

   /** Whether a touch trackpad drives the host pointer with relative motion. */
   private final boolean getTrackpadRelative() {
      boolean direct = this.mode == TouchMode.DIRECT_TOUCH;
      HostPointer pointer = this.hostPointer;
      // Direct touch always sends absolute positions at the finger, so only the other modes can be
      // relative, and only when the host pointer reports relative.
      return !direct && pointer.relative;
   }

   /** Button state of a mouse event; a press without reported buttons counts as the primary button. */
   public static int buttonsFromEvent(MotionEvent event) {
      int action = event.getActionMasked();
      // Action 0 is ACTION_DOWN and 1 is ACTION_UP; an up always returns 0, so updateButtonState
      // releases every button even if the event still lists one.
      if (action != 0) {
         if (action != 1) {
            return event.getButtonState();
         }
         return 0;
      }
      int buttonState = event.getButtonState();
      if (buttonState != 0) {
         return buttonState;
      }
      return 1;
   }

   @Override
   public final boolean dispatchKeyEventPreIme(KeyEvent event) {
      Function1 keys = this.hardwareKeys;
      if (keys != null && (Boolean) keys.invoke(event)) {
         return true;
      }
      return super.dispatchKeyEventPreIme(event);
   }

   /**
    * Applies one event produced by dragTracker. Relative motion goes straight to the sender.
    * Absolute motion is content-local, so it is shifted into view pixels to store in absoluteX and
    * absoluteY and then converted back into axis indices. Button events always drive host button
    * 1; any other InputEvent subtype throws.
    */
   public final void sendPointerEvent(InputEvent e, Viewport vp, boolean press) {
      float top = vp.top;
      TouchReporter sender = this.sender;
      if (e instanceof Motion) {
         Motion pointer = (Motion) e;
         long y = pointer.y;
         long x = pointer.x;
         if (pointer.relative) {
            sender.accumulateDelta((int) x, (int) y);
            return;
         }
         float left = vp.left;
         float ax = this.absoluteX = x + left;
         this.absoluteY = y + top;
         sender.setPosition(Viewport.toIndex(ax - left, vp.width), Viewport.toIndex(this.absoluteY - top, vp.height), press);
         return;
      }
      if (!(e instanceof ButtonState)) {
         throw new NoWhenBranchMatchedException();
      }
      sender.sendButton(1, ((ButtonState) e).pressed);
   }

   public final boolean getCaptureMouse() {
      return captureMouse;
   }

   public final Insets getControlInsets() {
      return controlInsets;
   }

   public final double getControlSize() {
      return controlSize;
   }

   public final DeviceModel getCursorKind() {
      return cursorKind;
   }

   public final Function1 getHardwareKeys() {
      return hardwareKeys;
   }

   public final HostPointer getHostPointer() {
      return hostPointer;
   }

   public final boolean getInputBlocked() {
      return inputBlocked;
   }

   public final boolean getMenuOpen() {
      return menuOpen;
   }

   public final TouchMode getMode() {
      return mode;
   }

   public final SelectionSync getModifiers() {
      return modifiers;
   }

   public final Function1 getOnCaptureChanged() {
      return onCaptureChanged;
   }

   public final Function1 getOnFocus() {
      return onFocus;
   }

   public final Function0 getOnFocusLost() {
      return onFocusLost;
   }

   public final Function1 getOnPasteText() {
      return onPasteText;
   }

   public final Function0 getOnUntypeable() {
      return onUntypeable;
   }

   public final double getPointerSize() {
      return pointerSize;
   }

   public final float getSensitivity() {
      return sensitivity;
   }

   public final boolean getShowControls() {
      return showControls;
   }

   public final int getVideoHeight() {
      return videoHeight;
   }

   public final int getVideoWidth() {
      return videoWidth;
   }

   /** Recentres the cursor when it lies outside the content. */
   public final void keepCursorOnScreen(Viewport vp) {
      float h = vp.height;
      float w = vp.width;
      float x = this.cursorX;
      // Bounds are half open, so x equal to the width counts as outside; the initial -1 also
      // fails, so a content area of 1080 by 607.5 puts the first cursor at (540, 303.75).
      if (!(x < 0.0F) && !(x >= w)) {
         float y = this.cursorY;
         if (!(y < 0.0F) && !(y >= h)) {
            return;
         }
      }
      this.cursorX = w / 2.0F;
      this.cursorY = h / 2.0F;
   }

   /**
    * Maps a mouse position from view pixels to content-local cursor coordinates clamped to [0,
    * size - 1]; max(0, ...) keeps the range valid when the content is less than one pixel wide or
    * tall.
    */
   public final void updateCursorPosition(float x, float y) {
      Viewport viewport = this.computeContentRect();
      this.cursorX = RangesKt.coerceIn(x - viewport.left, 0.0F, Math.max(0.0F, viewport.width - 1.0F));
      this.cursorY = RangesKt.coerceIn(y - viewport.top, 0.0F, Math.max(0.0F, viewport.height - 1.0F));
      // The first mouse movement hides the drawn cursor, since onDraw skips it while mouseActive
      // is set; the next touch down clears the flag again.
      if (!this.mouseActive) {
         this.mouseActive = true;
         this.invalidate();
      }
   }

   /**
    * Recomputes the control layout from the current view size, density, control size and right and
    * bottom insets, then copies each Box into the RectF used for drawing.
    */
   public final void updateButtonRects() {
      Insets insets = this.controlInsets;
      Layout2 layout = this.controlLayout = LayoutCalculator.computeLayout((double)this.getWidth(), (double)this.getHeight(), this.controlSize, (double)this.density, insets.right, insets.bottom);
      Box left = layout.left;
      this.leftButtonRect.set((float) left.left, (float) left.top, (float) left.right, (float) left.bottom);
      Box right = layout.right;
      this.rightButtonRect.set((float) right.left, (float) right.top, (float) right.right, (float) right.bottom);
      Box scroll = layout.scroll;
      this.scrollButtonRect.set((float) scroll.left, (float) scroll.top, (float) scroll.right, (float) scroll.bottom);
   }

   /**
    * For an absolute host the position is sent as is. For a relative host the hover delta since
    * the previous sample is accumulated into integer steps. While the menu is open nothing is sent
    * and the baseline is cleared, so closing the menu does not produce one large jump.
    */
   public final void moveHostPointer(float x, float y, boolean press) {
      HostPointer pointer = this.hostPointer;
      if (!pointer.relative) {
         this.sendAbsolute(x, y, press);
         return;
      }
      boolean menuOpen = this.menuOpen;
      if (pointer.relative && !menuOpen) {
         float previousX = this.lastHoverX;
         // A negative baseline means there is no previous sample, so this call only records the
         // current one.
         if (previousX >= 0.0F) {
            double dy = y - this.lastHoverY;
            Pair step = this.pointerAccumulator.accumulate(x - previousX, dy);
            if (step != null) {
               int stepX = ((Number) step.getFirst()).intValue();
               int stepY = ((Number) step.getSecond()).intValue();
               this.sender.accumulateDelta(stepX, stepY);
            }
         }
         this.lastHoverX = x;
         this.lastHoverY = y;
         return;
      }
      this.lastHoverX = -1.0F;
   }

   /**
    * For a relative trackpad the finger delta is scaled by sensitivity and by video pixels per
    * content pixel: video width 1920 on a 1080 px wide content area with sensitivity 1.25 gives a
    * gain of about 2.22, so 10 px becomes about 22 units before accumulation. Otherwise the local
    * cursor moves by delta times sensitivity, is clamped to the content and is sent without a
    * press.
    */
   public final void moveRelative(float dx, float dy) {
      Viewport viewport = this.computeContentRect();
      float h = viewport.height;
      float w = viewport.width;
      boolean trackpadRelative = this.getTrackpadRelative();
      TouchReporter sender = this.sender;
      if (trackpadRelative) {
         int width = this.videoWidth;
         float gain = this.sensitivity * (width > 0 && w >= 1.0F ? width / w : 1.0F);
         double sx = dx * gain;
         double sy = dy * gain;
         Pair step = this.pointerAccumulator.accumulate(sx, sy);
         if (step != null) {
            sender.accumulateDelta(((Number) step.getFirst()).intValue(), ((Number) step.getSecond()).intValue());
         }
         return;
      }
      // Recentring first means a cursor that was never placed starts in the middle of the content
      // rather than at -1.
      this.keepCursorOnScreen(viewport);
      this.cursorX = RangesKt.coerceIn(dx * this.sensitivity + this.cursorX, 0.0F, w - 1.0F);
      this.cursorY = RangesKt.coerceIn(dy * this.sensitivity + this.cursorY, 0.0F, h - 1.0F);
      float left = viewport.left;
      int axisX = Viewport.toIndex(this.cursorX + left - left, w);
      float top = viewport.top;
      sender.setPosition(axisX, Viewport.toIndex(this.cursorY + top - top, h), false);
      // Redraws so the drawn cursor follows the new position.
      this.invalidate();
   }

   /**
    * Stores the view position and sends it as axis indices relative to the letterboxed content,
    * with press passed through as the setPosition flag.
    */
   public final void sendAbsolute(float x, float y, boolean press) {
      this.absoluteX = x;
      this.absoluteY = y;
      Viewport vp = this.computeContentRect();
      int axisX = Viewport.toIndex(x - vp.left, vp.width);
      int axisY = Viewport.toIndex(y - vp.top, vp.height);
      this.sender.setPosition(axisX, axisY, press);
   }

   /**
    * Compares new Android button bits with the stored ones; changed & newState is non-zero only
    * when some button went down. With old 1 and new 3, changed is 2: onFocus gets the cursor's
    * view y and host button 3 is pressed while host button 1 is left alone. No focus callback is
    * made under pointer capture.
    */
   public final void updateButtonState(int newState) {
      int changed = this.buttonState ^ newState;
      if ((changed & newState) != 0 && !this.hasPointerCapture()) {
         Function1 onFocus = this.onFocus;
         if (onFocus != null) {
            onFocus.invoke(this.computeContentRect().top + this.cursorY);
         }
      }
      // The new bits are stored first; then each BUTTON_MAP bit that changed is sent once, as down
      // when it is set in newState.
      this.buttonState = newState;
      for (Pair<Integer, Integer> entry : BUTTON_MAP) {
         int bit = entry.getFirst();
         int button = entry.getSecond();
         if ((changed & bit) != 0) {
            boolean down = (bit & newState) != 0;
            this.sender.sendButton(button, down);
         }
      }
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      this.post(new LongPressTask(this, 1));
   }

   @Override
   public final boolean onCapturedPointerEvent(MotionEvent event) {
      if (!event.isFromSource(131076)) {
         return false;
      }
      if (this.inputBlocked) {
         return true;
      }
      // Action 8 is ACTION_SCROLL; captured wheel input uses the same remainder logic as
      // uncaptured scrolling.
      if (event.getActionMasked() == 8) {
         this.handleScroll(event);
         return true;
      }
      float dx = event.getX();
      float dy = event.getY();
      int historySize = event.getHistorySize();
      // Historical samples batched into this event are added to the current one so no movement is
      // lost.
      for (int i = 0; i < historySize; ++i) {
         dx += event.getHistoricalX(i);
         dy += event.getHistoricalY(i);
      }
      float accDx = this.captureRemainderX + dx;
      float accDy = this.captureRemainderY + dy;
      // The int cast truncates toward zero and the fraction is carried: a remainder of 0.6 plus
      // 0.7 sends 1 and keeps 0.3, while -1.4 sends -1 and keeps -0.4.
      int idx = (int) accDx;
      int idy = (int) accDy;
      this.captureRemainderX = accDx - idx;
      this.captureRemainderY = accDy - idy;
      if (idx != 0 || idy != 0) {
         this.sender.accumulateDelta(idx, idy);
      }
      // Button changes arrive on the same events; buttonsFromEvent treats a down with no bits as
      // the primary button.
      this.updateButtonState(buttonsFromEvent(event));
      return true;
   }

   @Override
   public final boolean onCheckIsTextEditor() {
      return true;
   }

   @Override
   public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
      outAttrs.inputType = 524289;
      outAttrs.imeOptions = 318767105;
      // Text from the input method goes through KeyInputConnection, which is given this view.
      return new KeyInputConnection(this);
   }

   @Override
   public final void onDetachedFromWindow() {
      this.handler.removeCallbacks(this.longPressTask);
      if (this.hasPointerCapture()) {
         this.releasePointerCapture();
      }
      this.sender.reset();
      super.onDetachedFromWindow();
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // Nothing is drawn in direct-touch mode; otherwise the cursor is drawn only while no
      // physical mouse is active and the trackpad is not relative.
      if (this.mode != TouchMode.DIRECT_TOUCH) {
         Viewport viewport = this.computeContentRect();
         this.keepCursorOnScreen(viewport);
         boolean mouseActive = this.mouseActive;
         float density = this.density;
         if (!mouseActive && !this.getTrackpadRelative()) {
            float cx = viewport.left + this.cursorX;
            float cy = viewport.top + this.cursorY;
            double size = this.pointerSize;
            // s scales the cursor shapes: pointerSize times 1.1 times density, with 0.75 used for
            // an invalid size; at 0.75 and density 2 that is 1.65 px per unit.
            float s = (float) ((!LayoutCalculator.isValidScale(size) ? 0.75 : size) * 1.1) * density;
            double scale = this.pointerSize;
            // Line widths scale by the pointer size without the 1.1 factor, so the outline is 1.5
            // * 2 * 0.75 = 2.25 px at density 2.
            float chrome = (float) (LayoutCalculator.isValidScale(scale) ? scale : 0.75);
            Paint outlinePaint = this.outlinePaint;
            outlinePaint.setStrokeWidth(1.5F * density * chrome);
            Paint haloPaint = this.haloPaint;
            haloPaint.setStrokeWidth(density * 4.5F * chrome);
            Paint strokePaint = this.strokePaint;
            strokePaint.setStrokeWidth(2.0F * density * chrome);
            // Cases follow DeviceModel ordinals; an ordinal outside 0 to 11 throws.
            switch (this.cursorKind.ordinal()) {
               case 0:
               // Arrow with its tip at the cursor position; ordinals 0 and 4 share this outline.
               case 4: {
                  Path path = new Path();
                  path.moveTo(cx, cy);
                  path.lineTo(cx, cy + 17.0F * s);
                  path.lineTo(cx + 4.5F * s, cy + 13.0F * s);
                  path.lineTo(cx + 7.5F * s, cy + 20.0F * s);
                  path.lineTo(cx + 10.0F * s, cy + 19.0F * s);
                  path.lineTo(cx + 7.0F * s, cy + 12.0F * s);
                  path.lineTo(cx + 12.5F * s, cy + 12.0F * s);
                  path.close();
                  fillAndStroke(canvas, this, path);
                  if (this.cursorKind == DeviceModel.PROGRESS) {
                     // The spinner sits below and to the right of the arrow: a halo ring with a
                     // three-quarter stroke arc starting at the top.
                     RectF spinner = new RectF(cx + 12.0F * s, cy + 14.0F * s, cx + 22.0F * s, cy + 24.0F * s);
                     canvas.drawOval(spinner, haloPaint);
                     canvas.drawArc(spinner, -90.0F, 270.0F, false, strokePaint);
                  }
                  break;
               }
               case 1: {
                  Path path = new Path();
                  // I-beam 18 units tall centred on the cursor with 8-unit serifs, drawn as the
                  // wider halo and then the thinner stroke over it.
                  float half = 9.0F * s;
                  float top = cy - half;
                  path.moveTo(cx, top);
                  float bottom = cy + half;
                  path.lineTo(cx, bottom);
                  float serif = 4.0F * s;
                  float serifLeft = cx - serif;
                  path.moveTo(serifLeft, top);
                  float serifRight = cx + serif;
                  path.lineTo(serifRight, top);
                  path.moveTo(serifLeft, bottom);
                  path.lineTo(serifRight, bottom);
                  canvas.drawPath(path, haloPaint);
                  canvas.drawPath(path, strokePaint);
                  break;
               }
               case 2: {
                  Path path = new Path();
                  // Each rectangle is unioned into one path so only the hand's outer edge gets
                  // outlined.
                  for (float[] part : HAND_RECTS) {
                     Path piece = new Path();
                     RectF rect = new RectF(part[0] * s + cx, part[1] * s + cy, part[2] * s + cx, part[3] * s + cy);
                     float radius = part[4] * s;
                     piece.addRoundRect(rect, radius, radius, Path.Direction.CW);
                     path.op(piece, Path.Op.UNION);
                  }
                  fillAndStroke(canvas, this, path);
                  for (Triple<Float, Float, Float> line : HAND_LINES) {
                     float lineX = line.getFirst() * s + cx;
                     canvas.drawLine(lineX, line.getSecond() * s + cy, lineX, line.getThird() * s + cy, outlinePaint);
                  }
                  break;
               }
               case 3: {
                  // Ring of radius 8 units with a three-quarter arc, the same look as the progress
                  // spinner but centred on the cursor.
                  float len = 8.0F * s;
                  canvas.drawCircle(cx, cy, len, haloPaint);
                  canvas.drawArc(new RectF(cx - len, cy - len, cx + len, cy + len), -90.0F, 270.0F, false, strokePaint);
                  break;
               }
               case 5: {
                  Path crosshair = new Path();
                  float arm = 10.0F * s;
                  crosshair.moveTo(cx - arm, cy);
                  crosshair.lineTo(cx + arm, cy);
                  crosshair.moveTo(cx, cy - arm);
                  crosshair.lineTo(cx, cy + arm);
                  canvas.drawPath(crosshair, haloPaint);
                  canvas.drawPath(crosshair, strokePaint);
                  break;
               }
               // Ordinals 6 to 9 reuse the double arrow at 0, 90, 45 and -45 degrees.
               case 6:
                  fillAndStroke(canvas, this, createCursorPath(s, cx, cy, 0.0F));
                  break;
               case 7:
                  fillAndStroke(canvas, this, createCursorPath(s, cx, cy, 90.0F));
                  break;
               case 8:
                  fillAndStroke(canvas, this, createCursorPath(s, cx, cy, 45.0F));
                  break;
               case 9:
                  fillAndStroke(canvas, this, createCursorPath(s, cx, cy, -45.0F));
                  break;
               case 10: {
                  // The union of the horizontal and vertical arrows gives one four-way outline.
                  Path p = createCursorPath(s, cx, cy, 0.0F);
                  p.op(createCursorPath(s, cx, cy, 90.0F), Path.Op.UNION);
                  fillAndStroke(canvas, this, p);
                  break;
               }
               case 11: {
                  // Circle with one diagonal stroke; 0.7 r is close to r divided by the square
                  // root of 2, so the stroke ends near the circle.
                  float r = 8.0F * s;
                  Path x = new Path();
                  float diagonal = 0.7F * r;
                  x.moveTo(cx - diagonal, cy - diagonal);
                  x.lineTo(cx + diagonal, cy + diagonal);
                  canvas.drawCircle(cx, cy, r, haloPaint);
                  canvas.drawPath(x, haloPaint);
                  canvas.drawCircle(cx, cy, r, strokePaint);
                  canvas.drawPath(x, strokePaint);
                  break;
               }
               default:
                  throw new NoWhenBranchMatchedException();
            }
         }

         // Buttons are drawn over the cursor; their rects are recomputed every frame so size and
         // inset changes take effect.
         if (this.mode == TouchMode.VIRTUAL_MOUSE && this.showControls) {
            this.updateButtonRects();
            RectF rightRect = this.rightButtonRect;
            // Label size and corner radius scale with the right button's width relative to 64 dp;
            // a button 96 dp wide gives scale 1.5.
            float scale = rightRect.width() / (64.0F * density);
            Paint labelPaint = this.labelPaint;
            labelPaint.setTextSize(13.0F * density * scale);
            List<Triple<RectF, String, Integer>> buttons = Arrays.asList(
                    new Triple<>(this.leftButtonRect, "L", 1),
                    new Triple<>(rightRect, "R", 2),
                    new Triple<>(this.scrollButtonRect, "\u21d5", 3));
            for (Triple<RectF, String, Integer> button : buttons) {
               RectF rect = button.getFirst();
               String label = button.getSecond();
               int which = button.getThird();
               float px = 10.0F * density * scale;
               // The button whose number matches activeButton (1 left, 2 right, 3 scroll) is
               // filled with the active paint.
               canvas.drawRoundRect(rect, px, px, this.activeButton == which ? this.buttonActivePaint : this.buttonPaint);
               canvas.drawRoundRect(rect, px, px, this.buttonBorderPaint);
               // Text is drawn from its baseline, so adding a third of the text size to the centre
               // y roughly centres the glyphs vertically.
               canvas.drawText(label, rect.centerX(), labelPaint.getTextSize() / 3 + rect.centerY(), labelPaint);
            }
         }
      }
   }

   @Override
   public final boolean onGenericMotionEvent(MotionEvent event) {
      // Handles hover, wheel and mouse button events from the checked pointer source; events from
      // other sources go to the default handler.
      if (!event.isFromSource(2)) {
         return super.onGenericMotionEvent(event);
      }
      if (this.inputBlocked) {
         return true;
      }
      switch (event.getActionMasked()) {
         // Actions 7 and 9 are hover move and hover enter; on enter the hover baseline is cleared
         // so a relative host does not receive the jump from where the pointer left to where it
         // re-entered.
         case 7:
         case 9:
            this.updateCursorPosition(event.getX(), event.getY());
            if (event.getActionMasked() == 9) {
               this.lastHoverX = -1.0F;
            }
            this.moveHostPointer(event.getX(), event.getY(), false);
            return true;
         case 8:
            this.handleScroll(event);
            return true;
         // Actions 11 and 12 are button press and release. press is true when the event's bits
         // differ from the stored ones, so the position goes out with the press flag before
         // updateButtonState reports the change.
         case 11:
         case 12:
            if (!event.isFromSource(8194)) {
               return super.onGenericMotionEvent(event);
            }
            this.updateCursorPosition(event.getX(), event.getY());
            boolean press = event.getButtonState() != this.buttonState;
            this.moveHostPointer(event.getX(), event.getY(), press);
            this.updateButtonState(event.getButtonState());
            return true;
         default:
            return super.onGenericMotionEvent(event);
      }
   }

   @Override
   public final void onPointerCaptureChange(boolean hasCapture) {
      super.onPointerCaptureChange(hasCapture);
      this.captureRemainderX = 0.0F;
      this.captureRemainderY = 0.0F;
      this.lastHoverX = -1.0F;
      if (hasCapture) {
         this.mouseActive = true;
         this.invalidate();
      } else {
         this.updateButtonState(0);
      }
      Function1 onCaptureChanged = this.onCaptureChanged;
      if (onCaptureChanged != null) {
         onCaptureChanged.invoke(hasCapture);
      }
   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      if (this.inputBlocked) {
         return true;
      }
      if (event.isFromSource(8194)) {
         // A cancel (3) releases all buttons; other mouse events move the cursor, send the
         // position with a press flag when the bits changed, then report the change.
         if (event.getActionMasked() == 3) {
            this.updateButtonState(0);
            return true;
         }
         this.updateCursorPosition(event.getX(), event.getY());
         int newState = buttonsFromEvent(event);
         this.moveHostPointer(event.getX(), event.getY(), newState != this.buttonState);
         this.updateButtonState(newState);
         return true;
      }
      float step = this.scrollStep;
      LongPressTask longPressTask = this.longPressTask;
      Handler handler = this.handler;
      TouchReporter sender = this.sender;
      // The control pass either consumes the event or breaks out, in which case the event
      // continues into the gesture handling below.
      if (this.mode == TouchMode.VIRTUAL_MOUSE && this.showControls) {
         this.updateButtonRects();
         int ptr = event.getActionIndex();
         switch (event.getActionMasked()) {
            // On a down or pointer down (0 or 5) while no pointer holds a control, the new pointer
            // is hit-tested against the left, right and scroll boxes in that order.
            case 0:
            case 5:
               if (this.controlPointerId < 0) {
                  float px = event.getX(ptr);
                  float py = event.getY(ptr);
                  Layout2 layout = this.controlLayout;
                  double x = px;
                  double y = py;
                  Edge hit = null;
                  if (layout.left.contains(x, y)) {
                     hit = Edge.LEFT;
                  } else if (layout.right.contains(x, y)) {
                     hit = Edge.RIGHT;
                  } else if (layout.scroll.contains(x, y)) {
                     hit = Edge.SCROLL;
                  }
                  int button;
                  if (hit == null) {
                     button = 0;
                  } else {
                     switch (hit) {
                        case LEFT:
                           button = 1;
                           break;
                        case RIGHT:
                           button = 2;
                           break;
                        case SCROLL:
                           button = 3;
                           break;
                        default:
                           throw new NoWhenBranchMatchedException();
                     }
                  }
                  if (button != 0) {
                     // Pressing a control cancels the pending long press and turns a pending tap
                     // back to idle, so the first finger's lift does not also click.
                     handler.removeCallbacks(longPressTask);
                     if (this.gestureState == GestureState.PENDING) {
                        this.gestureState = GestureState.IDLE;
                     }
                     this.controlPointerId = event.getPointerId(ptr);
                     this.activeButton = button;
                     this.controlScrollY = py;
                     // The scroll control sends no press; left and right first send the cursor
                     // position with press, then the host button, with right using host button 3.
                     if (button != 3) {
                        this.sendPressAtCursor();
                     }
                     if (button == 1) {
                        sender.sendButton(1, true);
                     }
                     if (button == 2) {
                        sender.sendButton(3, true);
                     }
                     this.invalidate();
                     return true;
                  }
               }
               break;
            // Up, cancel and pointer up. Only the control pointer's lift, or any cancel, releases
            // the control; another finger lifting just ends its cursor move by returning the
            // gesture to idle.
            case 1:
            case 3:
            case 6:
               if (this.controlPointerId < 0) {
                  break;
               }
               if (event.getActionMasked() != 3 && event.getPointerId(ptr) != this.controlPointerId) {
                  if (event.getPointerId(ptr) != this.controlPointerId) {
                     this.gestureState = GestureState.IDLE;
                     return true;
                  }
                  return true;
               }
               if (this.activeButton == 1) {
                  sender.sendButton(1, false);
               }
               if (this.activeButton == 2) {
                  sender.sendButton(3, false);
               }
               this.controlPointerId = -1;
               this.activeButton = 0;
               // On a pointer up the remaining finger's gesture is kept; a full up or cancel
               // resets it.
               if (event.getActionMasked() != 6) {
                  this.gestureState = GestureState.IDLE;
               }
               this.invalidate();
               // A cancel continues below so the gesture code also cancels the long press and
               // resets the sender.
               if (event.getActionMasked() != 3) {
                  return true;
               }
               break;
            case 2: {
               int pointerId = this.controlPointerId;
               if (pointerId < 0) {
                  break;
               }
               int vp = event.findPointerIndex(pointerId);
               // Vertical distance from the anchor becomes whole wheel steps: with 48 px steps,
               // dragging 100 px down sends 2 and moves the anchor 96 px, keeping 4 px for later.
               if (vp >= 0 && this.activeButton == 3) {
                  float my = event.getY(vp);
                  float anchor = this.controlScrollY;
                  int steps = (int) ((my - anchor) / step);
                  if (steps != 0) {
                     this.controlScrollY = steps * step + anchor;
                     sender.sendScroll(0, steps);
                  }
               }
               // With only the control finger down there is no other pointer to move the cursor.
               if (event.getPointerCount() == 1) {
                  return true;
               }
               Integer other = null;
               int count = event.getPointerCount();
               for (int i = 0; i < count; i++) {
                  if (event.getPointerId(i) != this.controlPointerId) {
                     other = i;
                     break;
                  }
               }
               if (other != null) {
                  int index = other;
                  float cx = event.getX(index);
                  float cy = event.getY(index);
                  // While a control is held, the first other pointer moves the cursor; its first
                  // move event only sets the baseline, so the cursor does not jump by the distance
                  // from where that finger landed.
                  if (this.gestureState == GestureState.IDLE) {
                     this.gestureState = GestureState.MOVE;
                     this.lastX = cx;
                     this.lastY = cy;
                     return true;
                  }
                  this.moveRelative(cx - this.lastX, cy - this.lastY);
                  this.lastX = cx;
                  this.lastY = cy;
                  return true;
               }
               return true;
            }
            default:
               // While a control is held, every other action is consumed here.
               if (this.controlPointerId >= 0) {
                  return true;
               }
               break;
         }
      }

      int action = event.getActionMasked();
      // Down takes focus, hides the mouse cursor and records the start. In non-direct modes a down
      // within doubleTapTimeout (300 ms) of the last tap presses and holds the left button at the
      // cursor for a tap-drag and schedules no long press.
      if (action == 0) {
         boolean doubleTap = false;
         if (!this.isFocused()) {
            this.requestFocus();
         }
         if (this.mouseActive) {
            this.mouseActive = false;
            this.invalidate();
         }
         this.downX = event.getX();
         float y = this.downY = event.getY();
         this.lastX = this.downX;
         this.lastY = y;
         long now = this.downTime = SystemClock.uptimeMillis();
         this.gestureState = GestureState.PENDING;
         if (this.mode != TouchMode.DIRECT_TOUCH && now - this.lastTapTime < this.doubleTapTimeout) {
            doubleTap = true;
         }
         this.tapDrag = doubleTap;
         if (doubleTap) {
            this.sendPressAtCursor();
            sender.sendButton(1, true);
            return true;
         }
         handler.postDelayed(longPressTask, this.longPressTimeout);
         return true;
      }
      TouchTracker tracker = this.dragTracker;
      // Gesture ordinals: 1 pending tap, 2 direct drag, 3 relative move, 4 two-finger scroll.
      if (action == 1) {
         // The focus callback gets the touch y in direct mode, or the cursor's view y otherwise.
         handler.removeCallbacks(longPressTask);
         float y = event.getY();
         Function1 onFocus = this.onFocus;
         if (onFocus != null) {
            if (this.mode == TouchMode.DIRECT_TOUCH) {
               onFocus.invoke(y);
            } else {
               Viewport vp = this.computeContentRect();
               this.keepCursorOnScreen(vp);
               onFocus.invoke(vp.top + this.cursorY);
            }
         }
         long now = SystemClock.uptimeMillis();
         int state = this.gestureState.ordinal();
         // A tap that never left slop clicks: direct mode clicks at the finger, a tap-drag
         // releases its held button, and otherwise it clicks at the cursor and stores lastTapTime
         // for the next double-tap check.
         if (state == 1) {
            if (this.mode == TouchMode.DIRECT_TOUCH) {
               this.sendAbsolute(event.getX(), event.getY(), true);
               sender.sendButton(1, true);
               sender.sendButton(1, false);
            } else if (this.tapDrag) {
               sender.sendButton(1, false);
            } else {
               this.sendPressAtCursor();
               sender.sendButton(1, true);
               sender.sendButton(1, false);
               this.lastTapTime = now;
            }
         } else if (state == 2) {
            Viewport vp = this.computeContentRect();
            // How a drag ends depends on the tracker mode: in direct-touch it only releases; in
            // other modes a drag distance of at most 8 counts as a click; longer drags send
            // nothing.
            List<InputEvent> steps = tracker.mode.equals("direct-touch")
                    ? Collections.singletonList(new ButtonState(false))
                    : tracker.distance <= 8.0
                    ? Arrays.asList(new ButtonState(true), new ButtonState(false))
                    : Collections.emptyList();
            tracker.active = false;
            tracker.distance = 0.0;
            for (InputEvent e : steps) {
               this.sendPointerEvent(e, vp, false);
            }
         } else if (state == 3 && this.tapDrag) {
            sender.sendButton(1, false);
         }
         // Any gesture other than a plain tap clears lastTapTime, so a drag followed by a tap is
         // not taken as a double-tap.
         if (this.gestureState != GestureState.PENDING) {
            this.lastTapTime = 0L;
         }
         this.tapDrag = false;
         this.gestureState = GestureState.IDLE;
         return true;
      }
      if (action == 2) {
         float px = event.getX();
         float py = event.getY();
         int state = this.gestureState.ordinal();
         float slop = this.touchSlop;
         if (state == 1) {
            // Movement within touch slop keeps the tap pending.
            if ((float) Math.hypot(px - this.downX, py - this.downY) <= slop) {
               return true;
            }
            handler.removeCallbacks(longPressTask);
            if (this.mode == TouchMode.DIRECT_TOUCH) {
               this.gestureState = GestureState.DRAG;
               Viewport vp = this.computeContentRect();
               float top = vp.top;
               float left = vp.left;
               tracker.width = Math.max(1.0, (double) vp.width);
               tracker.height = Math.max(1.0, (double) vp.height);
               // Starting the tracker at the down point and then moving to the current point makes
               // the drag begin where the finger landed, not where it crossed the slop.
               for (InputEvent e : (List<InputEvent>) tracker.start(this.downX - left, this.downY - top)) {
                  this.sendPointerEvent(e, vp, true);
               }
               for (InputEvent e : (List<InputEvent>) tracker.move(px - left, py - top)) {
                  this.sendPointerEvent(e, vp, false);
               }
            } else {
               // Non-direct modes switch to relative movement using the delta from the previous
               // event.
               this.gestureState = GestureState.MOVE;
               this.moveRelative(px - this.lastX, py - this.lastY);
            }
         } else if (state == 2) {
            Viewport vp = this.computeContentRect();
            for (InputEvent e : (List<InputEvent>) tracker.move(px - vp.left, py - vp.top)) {
               this.sendPointerEvent(e, vp, false);
            }
         } else if (state == 3) {
            this.moveRelative(px - this.lastX, py - this.lastY);
         } else if (state == 4) {
            // Two-finger scroll needs both fingers; with one left the event is ignored.
            if (event.getPointerCount() < 2) {
               return true;
            }
            float fx = averageX(event);
            float fy = averageY(event);
            // Scrolling starts only once the centroid leaves touch slop, so a still two-finger tap
            // can still become a right-click.
            if (!this.twoFingerMoved && (float) Math.hypot(fx - this.twoFingerStartX, fy - this.twoFingerStartY) > slop) {
               this.twoFingerMoved = true;
            }
            if (!this.twoFingerMoved) {
               return true;
            }
            float anchorY = this.scrollAnchorY;
            // Vertical steps grow as the fingers move down, while horizontal steps are anchor
            // minus centroid, so moving left gives positive steps; each anchor moves only by the
            // whole steps counted, keeping the remainder.
            int verticalSteps = (int) ((fy - anchorY) / step);
            float anchorX = this.scrollAnchorX;
            int horizontalSteps = (int) ((anchorX - fx) / step);
            if (verticalSteps != 0) {
               this.scrollAnchorY = verticalSteps * step + anchorY;
            }
            if (horizontalSteps != 0) {
               this.scrollAnchorX = anchorX - horizontalSteps * step;
            }
            // Sent on every event once scrolling has started, even when both counts are 0.
            sender.sendScroll(horizontalSteps, verticalSteps);
         }
         // lastX and lastY follow the primary pointer in every state, which keeps later relative
         // deltas continuous.
         this.lastX = px;
         this.lastY = py;
         return true;
      }
      if (action == 3) {
         // Cancel drops the long press, the gesture and any tap-drag, and resets the sender.
         handler.removeCallbacks(longPressTask);
         sender.reset();
         this.gestureState = GestureState.IDLE;
         this.tapDrag = false;
         return true;
      }
      if (action != 5) {
         // When one of two fingers lifts, a two-finger tap without movement within 300 ms of the
         // first down sends a right click (host button 3), at the starting centroid in direct mode
         // or at the cursor otherwise. DONE then makes the remaining finger's moves do nothing
         // until it lifts.
         if (action == 6 && this.gestureState == GestureState.TWO_FINGER && event.getPointerCount() == 2) {
            if (!this.twoFingerMoved && SystemClock.uptimeMillis() - this.downTime < 300L) {
               if (this.mode == TouchMode.DIRECT_TOUCH) {
                  this.sendAbsolute(this.twoFingerStartX, this.twoFingerStartY, true);
               } else {
                  this.sendPressAtCursor();
               }
               sender.sendButton(3, true);
               sender.sendButton(3, false);
            }
            this.gestureState = GestureState.DONE;
            return true;
         }
      } else if (this.controlPointerId < 0 || event.getPointerCount() > 2) {
         handler.removeCallbacks(longPressTask);
         // An ongoing drag or tap-drag is ended first: the sender is flushed and a release message
         // is sent for every entry still in pressedButtons.
         if (this.gestureState == GestureState.DRAG || this.tapDrag) {
            sender.flush(false);
            HashSet heldKeys = sender.pressedButtons;
            if (!heldKeys.isEmpty()) {
               // Sends a release message for every key still held.
               Iterable keys = CollectionsKt.sorted(heldKeys);
               ArrayList<InputMessage> messages = new ArrayList<>();
               for (Number key : (Iterable<Number>) keys) {
                  int usage = key.intValue();
                  // Each message is 16 little-endian bytes: int 2 at offset 0, the key at offset 4
                  // and a zero byte at offset 8, with the rest left zero.
                  ByteBuffer buffer = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
                  buffer.putInt(0, 2);
                  buffer.putInt(4, usage);
                  buffer.put(8, (byte) 0);
                  byte[] bytes = buffer.array();
                  messages.add(new InputMessage(bytes));
               }
               // The set is emptied here, so each held key gets exactly one release message, in
               // ascending order from the sort above.
               heldKeys.clear();
               sender.sink.send(messages);
            }
         }
         this.tapDrag = false;
         this.gestureState = GestureState.TWO_FINGER;
         this.twoFingerMoved = false;
         // The anchors start at the centroid of all pointers, including the one that just landed.
         this.twoFingerStartX = averageX(event);
         float startY = this.twoFingerStartY = averageY(event);
         this.scrollAnchorX = this.twoFingerStartX;
         this.scrollAnchorY = startY;
         return true;
      }
      return true;
   }

   @Override
   public final void onWindowFocusChanged(boolean hasWindowFocus) {
      super.onWindowFocusChanged(hasWindowFocus);
      // Gaining window focus reapplies the capture request; losing it notifies onFocusLost, drops
      // the current gesture and resets the sender.
      if (hasWindowFocus) {
         this.updateCaptureState();
         return;
      }
      Function0 onFocusLost = this.onFocusLost;
      if (onFocusLost != null) {
         onFocusLost.invoke();
      }
      this.handler.removeCallbacks(this.longPressTask);
      this.gestureState = GestureState.IDLE;
      this.tapDrag = false;
      this.sender.reset();
   }

   /**
    * Adds the wheel axis values to carried fractions, sends the whole parts and keeps the rest: a
    * vertical remainder of 0.4 plus 0.8 sends 1 and keeps about 0.2. Truncation is toward zero, so
    * negative scrolls carry negative fractions, and sendScroll is called even when both counts are
    * 0.
    */
   public final void handleScroll(MotionEvent event) {
      float vertical = this.wheelRemainderV;
      this.wheelRemainderV = event.getAxisValue(9) + vertical;
      float horizontal = this.wheelRemainderH;
      float totalH = event.getAxisValue(10) + horizontal;
      float totalV = this.wheelRemainderV;
      int sv = (int) totalV;
      int sh = (int) totalH;
      this.wheelRemainderV = totalV - sv;
      this.wheelRemainderH = totalH - sh;
      this.sender.sendScroll(sh, sv);
   }

   /**
    * Sends the cursor position with the press flag ahead of a button press; a relative trackpad
    * sends no absolute position, so nothing is sent then.
    */
   public final void sendPressAtCursor() {
      if (this.getTrackpadRelative()) {
         return;
      }
      Viewport vp = this.computeContentRect();
      this.keepCursorOnScreen(vp);
      float left = vp.left;
      int axisX = Viewport.toIndex(this.cursorX + left - left, vp.width);
      float top = vp.top;
      int axisY = Viewport.toIndex(this.cursorY + top - top, vp.height);
      this.sender.setPosition(axisX, axisY, true);
   }

   /**
    * Capture is requested only when enabled, attached and the window has focus, with view focus
    * requested first; in every other case an existing capture is released.
    */
   public final void updateCaptureState() {
      if (this.captureMouse && this.isAttachedToWindow() && this.hasWindowFocus()) {
         if (!this.isFocused()) {
            this.requestFocus();
         }
         if (!this.hasPointerCapture()) {
            this.requestPointerCapture();
         }
      } else if (this.hasPointerCapture()) {
         this.releasePointerCapture();
      }
   }

   /** Letterboxed rectangle of the video inside this view. */
   public final Viewport computeContentRect() {
      float vw = (float)this.getWidth();
      float vh = (float)this.getHeight();
      int width = this.videoWidth;
      int height = this.videoHeight;
      if (width > 0 && height > 0 && !(vw <= 0.0F) && !(vh <= 0.0F)) {
         float w = (float) width;
         float h = (float) height;
         float s = Math.min(vw / w, vh / h);
         float sw = w * s;
         float sh = h * s;
         return new Viewport((vw - sw) / 2.0F, (vh - sh) / 2.0F, sw, sh);
      }
      return new Viewport(0.0F, 0.0F, Math.max(vw, 1.0F), Math.max(vh, 1.0F));
   }

   public final void setCaptureMouse(boolean captureMouse) {
      if (this.captureMouse == captureMouse) {
         return;
      }
      this.captureMouse = captureMouse;
      this.updateCaptureState();
   }

   /**
    * These appearance setters redraw only when the value actually changes.
    */
   public final void setControlInsets(Insets value) {
      if (Objects.equals(this.controlInsets, value)) {
         return;
      }
      this.controlInsets = value;
      this.invalidate();
   }

   public final void setControlSize(double controlSize) {
      if (this.controlSize == controlSize) {
         return;
      }
      this.controlSize = controlSize;
      this.invalidate();
   }

   /**
    * Also swaps the system pointer icon shown for a physical mouse; ordinals 3 and 4 share one
    * icon, and an unknown ordinal throws.
    */
   public final void setCursorKind(DeviceModel value) {
      if (this.cursorKind == value) {
         return;
      }
      this.cursorKind = value;
      Context context = this.getContext();
      int icon;
      switch (value.ordinal()) {
         case 0:
            icon = 1000;
            break;
         case 1:
            icon = 1008;
            break;
         case 2:
            icon = 1002;
            break;
         case 3:
         case 4:
            icon = 1004;
            break;
         case 5:
            icon = 1007;
            break;
         case 6:
            icon = 1014;
            break;
         case 7:
            icon = 1015;
            break;
         case 8:
            icon = 1017;
            break;
         case 9:
            icon = 1016;
            break;
         case 10:
            icon = 1013;
            break;
         case 11:
            icon = 1012;
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }
      this.setPointerIcon(PointerIcon.getSystemIcon(context, icon));
      this.invalidate();
   }

   public final void setHardwareKeys(Function1 hardwareKeys) {
      this.hardwareKeys = hardwareKeys;
   }

   /** When the host leaves relative mode, the local cursor takes the host's last reported position. */
   public final void setHostPointer(HostPointer value) {
      if (Objects.equals(this.hostPointer, value)) {
         return;
      }
      HostPointer before = this.hostPointer;
      this.hostPointer = value;
      ScrollAccumulator accumulator = this.pointerAccumulator;
      // Clears the accumulated fractions and hover baseline so old deltas never carry into the new
      // pointer mode.
      accumulator.x = 0.0;
      accumulator.y = 0.0;
      this.lastHoverX = -1.0F;
      Viewport vp = this.computeContentRect();
      float w = vp.width;
      float h = vp.height;
      Position position = value.position;
      Pair<Float, Float> target = null;
      // The cursor moves only when the host goes from relative to absolute, reports a position,
      // and the content is at least 1 px wide and tall.
      if (position != null && before.relative && !value.relative && !(w < 1.0F) && !(h < 1.0F)) {
         // Host positions run from 0 to 65535 across the content: 65535 maps to width - 1, and
         // 32767.5 on a 1080 px wide area gives 539.5.
         target = new Pair<>((w - 1.0F) * (position.x / 65535.0F), (h - 1.0F) * (position.y / 65535.0F));
      }
      if (target != null) {
         float x = target.getFirst();
         float y = target.getSecond();
         this.cursorX = x;
         this.cursorY = y;
         this.absoluteX = vp.left + x;
         this.absoluteY = vp.top + y;
      }
      this.invalidate();
   }

   public final void setInputBlocked(boolean inputBlocked) {
      if (this.inputBlocked != inputBlocked) {
         this.inputBlocked = inputBlocked;
         // Blocking clears gesture, button and control state and resets the sender; unblocking
         // restores nothing.
         if (inputBlocked) {
            this.handler.removeCallbacks(this.longPressTask);
            this.gestureState = GestureState.IDLE;
            this.buttonState = 0;
            this.controlPointerId = -1;
            this.activeButton = 0;
            this.tapDrag = false;
            this.sender.reset();
         }
      }
   }

   public final void setMenuOpen(boolean menuOpen) {
      if (this.menuOpen == menuOpen) {
         return;
      }
      this.menuOpen = menuOpen;
      // Clearing the baseline means the first relative hover after the change only records a new
      // one.
      this.lastHoverX = -1.0F;
   }

   public final void setMode(TouchMode value) {
      if (this.mode == value) {
         return;
      }
      // Switching modes resets the sender and the gesture state.
      this.sender.reset();
      this.mode = value;
      this.gestureState = GestureState.IDLE;
      // Entering a cursor mode with a known absolute position places the cursor there, clamped to
      // the content, so the drawn cursor continues from the last position sent.
      if (value != TouchMode.DIRECT_TOUCH && this.absoluteX >= 0.0F) {
         Viewport vp = this.computeContentRect();
         this.cursorX = RangesKt.coerceIn(this.absoluteX - vp.left, 0.0F, Math.max(0.0F, vp.width - 1.0F));
         this.cursorY = RangesKt.coerceIn(this.absoluteY - vp.top, 0.0F, Math.max(0.0F, vp.height - 1.0F));
      }
      this.invalidate();
   }

   public final void setModifiers(SelectionSync modifiers) {
      this.modifiers = modifiers;
   }

   public final void setOnCaptureChanged(Function1 onCaptureChanged) {
      this.onCaptureChanged = onCaptureChanged;
   }

   public final void setOnFocus(Function1 onFocus) {
      this.onFocus = onFocus;
   }

   public final void setOnFocusLost(Function0 onFocusLost) {
      this.onFocusLost = onFocusLost;
   }

   public final void setOnPasteText(Function1 onPasteText) {
      this.onPasteText = onPasteText;
   }

   public final void setOnUntypeable(Function0 onUntypeable) {
      this.onUntypeable = onUntypeable;
   }

   public final void setPointerSize(double pointerSize) {
      if (this.pointerSize == pointerSize) {
         return;
      }
      this.pointerSize = pointerSize;
      this.invalidate();
   }

   public final void setSensitivity(float sensitivity) {
      this.sensitivity = sensitivity;
   }

   public final void setShowControls(boolean showControls) {
      if (this.showControls == showControls) {
         return;
      }
      this.showControls = showControls;
      this.invalidate();
   }

   public final void setVideoHeight(int videoHeight) {
      // Video size always triggers a redraw, since the content rect and the cursor placement
      // depend on it.
      this.videoHeight = videoHeight;
      this.invalidate();
   }

   public final void setVideoWidth(int videoWidth) {
      this.videoWidth = videoWidth;
      this.invalidate();
   }
}
