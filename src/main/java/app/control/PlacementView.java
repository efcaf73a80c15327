/*
 * Draws a set of on-screen gamepad controls and routes touches in one of two modes. In play mode,
 * refreshItems lays out placements in the Frame from createBounds and gives the ControlRegistry in
 * touches one ControlState per visible button. onTouchEvent then hit-tests each new finger against
 * those shapes, lets it claim a free control that drives the GamepadInput, and otherwise rebuilds
 * the event with only the unclaimed pointers and dispatches it to session. In edit mode, when
 * editing is set and editor.started holds, touches go to the ParserState editor instead: one
 * finger selects and drags a placement, two fingers pinch-resize it, and each change is announced
 * through editor.transport. onSizeChanged must run first, since both the editor frame and the
 * button list are built only once the view has a size.
 */
package app.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Insets;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.SystemClock;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import app.net2.Box;
import app.net2.Button;
import app.net2.Circle;
import app.net2.ControlButton;
import app.net2.ControlPart;
import app.net2.DragState;
import app.net2.Frame;
import app.net2.InputType;
import app.net2.ParserState;
import app.net2.PinchState;
import app.net2.PlacedControl;
import app.net2.Placement;
import app.net2.PlacementKey;
import app.net2.Point;
import app.net2.SessionUtilsKt;
import app.net2.StickState;
import app.net2.Trigger;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Draws the gamepad placements, lets the editor move and resize them, and
 * forwards all other touches to the session view.
 */
public final class PlacementView extends View {
	/**
	 * Source for the play-mode layout; setPlacements relays out only when the new map differs by
	 * equals.
	 */
	public Map<PlacementKey, Placement> placements;
	public boolean editing;
	public Function0 onEdit;
	public View session;
	/**
	 * Down time of the gesture currently forwarded to session. It is captured when a forwarded
	 * ACTION_DOWN is built, then reused as the down time of every later forwarded event and
	 * synthetic cancel, so the session sees one continuous gesture.
	 */
	public long lastEventTime;
	public final ParserState editor;
	/**
	 * Display density; strokes, text size, dash lengths, edit margins and the edit hit target are
	 * scaled by it so they keep the same physical size.
	 */
	public final float density;
	/**
	 * Insets folded into every Frame; Insets.NONE until setCutout supplies a different value.
	 */
	public Insets cutout;
	/**
	 * Play-mode touch state: the button states, the pointer-to-control map, blocked pointers, and
	 * the pointer ids still being forwarded to session.
	 */
	public final ControlRegistry touches;
	/**
	 * Installed as editor.transport while attached; onDetachedFromWindow removes it only if it is
	 * still the installed listener.
	 */
	public final ViewAction editingListener;
	public final Paint fillPaint;
	public final Paint selectedFillPaint;
	public final Paint strokePaint;
	public final Paint handlePaint;
	public final Paint labelPaint;
	public final Paint dashedPaint;
	public final Paint selectedStrokePaint;
	public final Paint hoverPaint;
	public final Paint linkPaint;

	public PlacementView(Context context, GamepadInput gamepads, ParserState editor) {
		super(context);
		this.editor = editor;
		density = getResources().getDisplayMetrics().density;
		cutout = Insets.NONE;
		// registry.onChange is invoked every time a finger claims a control in onTouchEvent.
		ControlRegistry registry = new ControlRegistry(gamepads);
		registry.onChange = new ViewAction(this, 0);
		touches = registry;
		editingListener = new ViewAction(this, 1);

		// Paints are built once and reused by every draw. For example, at density 2 the normal
		// stroke is 2.4px, the label is 28px, and the dashed outline uses 10px dashes with 8px
		// gaps.
		Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
		fill.setStyle(Paint.Style.FILL);
		fill.setColor(Color.argb(85, 0x21, 0x22, 0x24));
		fillPaint = fill;

		Paint selectedFill = new Paint(Paint.ANTI_ALIAS_FLAG);
		selectedFill.setStyle(Paint.Style.FILL);
		selectedFill.setColor(Color.argb(170, 0x16, 0x8A, 0xCA));
		selectedFillPaint = selectedFill;

		Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
		stroke.setStyle(Paint.Style.STROKE);
		stroke.setStrokeWidth(1.2f * density);
		stroke.setColor(Color.argb(153, 255, 255, 255));
		strokePaint = stroke;

		Paint handle = new Paint(Paint.ANTI_ALIAS_FLAG);
		handle.setStyle(Paint.Style.FILL);
		handle.setColor(Color.argb(153, 0xDD, 0xDD, 0xE0));
		handlePaint = handle;

		Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
		label.setColor(Color.argb(238, 255, 255, 255));
		label.setTextSize(14f * density);
		label.setTextAlign(Paint.Align.CENTER);
		label.setFakeBoldText(true);
		labelPaint = label;

		Paint dashed = new Paint(Paint.ANTI_ALIAS_FLAG);
		dashed.setStyle(Paint.Style.STROKE);
		dashed.setStrokeWidth(1f * density);
		dashed.setColor(Color.argb(176, 255, 255, 255));
		dashed.setPathEffect(new DashPathEffect(new float[]{5f * density, 4f * density}, 0f));
		dashedPaint = dashed;

		// selectedStrokePaint and hoverPaint mark editor.session in edit mode, linkPaint outlines
		// hidden controls, and dashedPaint outlines all other controls.
		Paint selectedStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
		selectedStroke.setStyle(Paint.Style.STROKE);
		selectedStroke.setStrokeWidth(2f * density);
		selectedStroke.setColor(Color.rgb(0x23, 0xAB, 0xFF));
		selectedStrokePaint = selectedStroke;

		Paint hover = new Paint(Paint.ANTI_ALIAS_FLAG);
		hover.setStyle(Paint.Style.FILL);
		hover.setColor(Color.argb(64, 35, 171, 255));
		hoverPaint = hover;

		Paint link = new Paint(Paint.ANTI_ALIAS_FLAG);
		link.setStyle(Paint.Style.STROKE);
		link.setStrokeWidth(1.5f * density);
		link.setColor(Color.rgb(255, 184, 76));
		float dash = density * 3f;
		link.setPathEffect(new DashPathEffect(new float[]{dash, dash}, 0f));
		linkPaint = link;
	}

	/**
	 * Draws one button from its shape: circles and Box pills each get a fill plus the white
	 * stroke, and any other shape throws NoWhenBranchMatchedException. pressed swaps in the selected fill, and for sticks
	 * it also recolours the thumb.
	 */
	public final void drawPlacement(Canvas canvas, ControlButton button, boolean pressed, Float thumbX, Float thumbY) {
		Paint fill = pressed ? selectedFillPaint : fillPaint;
		InputType shape = button.shape;
		String label = button.label;
		if (shape instanceof Circle) {
			Circle circle = (Circle) shape;
			float centerX = (float) circle.centerX;
			float centerY = (float) circle.centerY;
			float radius = (float) circle.radius;
			if (button.input instanceof StickState) {
				// Sticks draw a plain base and a thumb that follows the finger.
				canvas.drawCircle(centerX, centerY, radius, fillPaint);
				canvas.drawCircle(centerX, centerY, radius, strokePaint);
				// A null thumb coordinate falls back to the centre, so edit mode shows a centred
				// thumb. The thumb is 0.45 of the base radius: a 40px base gives an 18px thumb.
				canvas.drawCircle(
					thumbX != null ? thumbX : centerX,
					thumbY != null ? thumbY : centerY,
					radius * 0.45f,
					!pressed ? handlePaint : selectedFillPaint
				);
				return;
			}
			canvas.drawCircle(centerX, centerY, radius, fill);
			canvas.drawCircle(centerX, centerY, radius, strokePaint);
			// The baseline sits a third of the text size below the centre so the label looks
			// vertically centred; for example, a 28px label has its baseline about 9.3px below the
			// centre.
			canvas.drawText(label, centerX, labelPaint.getTextSize() / 3 + centerY, labelPaint);
			return;
		}
		if (!(shape instanceof Box)) {
			throw new NoWhenBranchMatchedException();
		}
		Box bounds = (Box) shape;
		RectF rect = new RectF((float) bounds.left, (float) bounds.top, (float) bounds.right, (float) bounds.bottom);
		// A corner radius of half the height gives fully round ends; for example, a 60px-tall rect
		// gets 30px corners.
		float radius = rect.height() / 2;
		canvas.drawRoundRect(rect, radius, radius, fill);
		canvas.drawRoundRect(rect, radius, radius, strokePaint);
		canvas.drawText(label, rect.centerX(), labelPaint.getTextSize() / 3 + rect.centerY(), labelPaint);
	}

	/**
	 * Used both for the play-mode layout and as editor.resource, so both modes lay out against the
	 * same size, density and cutout.
	 */
	public final Frame createBounds() {
		Insets insets = cutout;
		return new Frame(getWidth(), getHeight(), density, insets.left, insets.top, insets.right, insets.bottom);
	}

	/**
	 * Does nothing before the view has a size, so placements set earlier take effect when
	 * onSizeChanged calls this. The state list is replaced with new ControlState objects, one per
	 * button of each non-hidden placement; a single placement can expand into several buttons.
	 */
	public final void refreshItems() {
		if (getWidth() > 0 && getHeight() > 0) {
			List<PlacedControl> items = SessionUtilsKt.layoutControls(placements, createBounds());
			List<PlacedControl> visible = new ArrayList<>();
			for (PlacedControl item : items) {
				if (!item.hidden) {
					visible.add(item);
				}
			}
			List<ControlButton> buttons = ControlPart.buttons(visible);
			List<ControlState> states = new ArrayList<>(buttons.size());
			for (ControlButton button : buttons) {
				states.add(new ControlState(button));
			}
			touches.gamepadState = states;
		}
	}

	public final Insets getCutout() {
		return cutout;
	}

	public final boolean getEditing() {
		return editing;
	}

	public final Function0 getOnEdit() {
		return onEdit;
	}

	public final Map<PlacementKey, Placement> getPlacements() {
		return placements;
	}

	public final View getSession() {
		return session;
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Claims editor.transport so that reportEditorChange reaches this view's listener, and gives
		// back the editor frame that onDetachedFromWindow cleared when the size has not changed since.
		editor.transport = editingListener;
		updateEditorMetrics();
	}

	@Override
	public final void onDetachedFromWindow() {
		// The forwarded gesture is cancelled first so the session is not left mid-gesture. The
		// editor is released only when it still holds this view's listener, which leaves in place
		// a listener that another view installed later.
		cancelActiveSession();
		ParserState editor = this.editor;
		if (editor.transport == editingListener) {
			editor.transport = null;
			if (editor.resource != null) {
				editor.resource = null;
				editor.refresh();
				reportEditorChange();
			}
		}
		super.onDetachedFromWindow();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Edit mode dims everything and lays out editor.settings in editor.resource, drawing
		// nothing when that frame is null.
		if (editing && editor.started) {
			canvas.drawColor(Color.argb(89, 0, 0, 0));
			float margin = 4 * density;
			Frame frame = editor.resource;
			List<PlacedControl> items = frame != null
				? SessionUtilsKt.layoutControls(editor.settings, frame)
				: Collections.<PlacedControl>emptyList();
			for (PlacedControl item : items) {
				boolean hidden = item.hidden;
				// Each outline extends 4dp beyond the control on every side. For example, at
				// density 2, x=100 and halfWidth 30 give left 62 and right 138.
				RectF rect = new RectF(
					(float) (item.x - item.getHalfWidth()) - margin,
					(float) (item.y - item.getHalfHeight()) - margin,
					(float) (item.getHalfWidth() + item.x) + margin,
					(float) (item.y + item.getHalfHeight()) + margin
				);
				List<ControlButton> buttons = ControlPart.buttons(Collections.singletonList(item));
				if (hidden) {
					// Hidden controls are drawn faded.
					canvas.saveLayerAlpha(rect, 85);
					for (int i = 0; i < buttons.size(); i++) {
						drawPlacement(canvas, buttons.get(i), false, null, null);
					}
					canvas.restore();
				} else {
					for (int i = 0; i < buttons.size(); i++) {
						drawPlacement(canvas, buttons.get(i), false, null, null);
					}
				}
				float radius = 6 * density;
				// The selected key gets a tinted fill and a solid blue border; otherwise hidden
				// controls get the orange dashed border and visible ones the white dashed border.
				if (item.control == editor.session) {
					canvas.drawRoundRect(rect, radius, radius, hoverPaint);
					canvas.drawRoundRect(rect, radius, radius, selectedStrokePaint);
				} else if (hidden) {
					canvas.drawRoundRect(rect, radius, radius, linkPaint);
				} else {
					canvas.drawRoundRect(rect, radius, radius, dashedPaint);
				}
			}
			return;
		}
		// In play mode a button is drawn pressed while some pointer holds its state, and a stick's
		// thumb is drawn at the state's current position.
		for (Object entry : (List) touches.gamepadState) {
			ControlState state = (ControlState) entry;
			drawPlacement(canvas, state.button, touches.containsControl(state), (float) state.posX, (float) state.posY);
		}
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The editor frame is updated before the play buttons are rebuilt, so both use the new
		// size.
		updateEditorMetrics();
		refreshItems();
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Edit mode consumes every touch and never forwards anything to session.
		if (editing && editor.started) {
			handleEditTouch(event);
			return true;
		}
		int actionIndex = event.getActionIndex();
		int actionMasked = event.getActionMasked();
		ControlRegistry touches = this.touches;
		ForwardEvent forward;
		switch (actionMasked) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN: {
				int pointerId = event.getPointerId(actionIndex);
				double x = event.getX(actionIndex);
				double y = event.getY(actionIndex);
				ArrayList pending = (ArrayList) touches.pendingEvents;
				List<ControlState> hits = new ArrayList<>();
				for (Object entry : (Iterable) touches.gamepadState) {
					ControlState state = (ControlState) entry;
					ControlButton button = state.button;
					InputType shape = button.shape;
					if (shape instanceof Box) {
						Box rect = (Box) shape;
						// The Box test is half-open: left and top are inclusive, right and
						// bottom exclusive. The negated form also rejects NaN coordinates.
						if (!(x >= rect.left) || !(x < rect.right) || !(y >= rect.top) || !(y < rect.bottom)) {
							continue;
						}
					} else {
						if (!(shape instanceof Circle)) {
							throw new NoWhenBranchMatchedException();
						}
						Circle circle = (Circle) shape;
						// Circles accept touches a little outside their edge, sticks more so.
						if (!(Math.hypot(x - circle.centerX, y - circle.centerY)
							<= circle.radius * (button.input instanceof StickState ? 1.4 : 1.25))) {
							continue;
						}
					}
					hits.add(state);
				}
				ControlState target = null;
				// The first hit, in gamepadState order, that no pointer already holds wins, so
				// overlapping free controls resolve by list order.
				for (ControlState state : hits) {
					if (!touches.containsControl(state)) {
						target = state;
						break;
					}
				}
				// The claiming pointer is mapped to its control before the gamepad is updated. A
				// stick records the clock time, clears moved, and moves to the touch point
				// straight away.
				if (target != null) {
					((HashMap) touches.activeControls).put(pointerId, target);
					GamepadInput gamepads = (GamepadInput) touches.gamepads;
					ViewAction onChange = (ViewAction) touches.onChange;
					if (onChange != null) {
						onChange.invoke();
					}
					InputType input = target.button.input;
					if (input instanceof Button) {
						gamepads.setButton(Integer.MIN_VALUE, ((Button) input).id, true);
					} else if (input instanceof Trigger) {
						gamepads.setAxis(Integer.MIN_VALUE, ((Trigger) input).axis, 32767);
					} else {
						if (!(input instanceof StickState)) {
							throw new NoWhenBranchMatchedException();
						}
						target.lastTouchTime = ((Number) touches.clock.invoke()).longValue();
						target.moved = false;
						touches.moveControl(target, x, y);
					}
					forward = null;
				} else if (hits.isEmpty()) {
					pending.add(Integer.valueOf(pointerId));
					int action = pending.size() == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN;
					forward = new ForwardEvent(action, pointerId, new ArrayList<>(pending));
				} else {
					// The finger landed on a control that is already held, so it is ignored.
					((HashSet) touches.blockedPointers).add(pointerId);
					forward = null;
				}
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				// All pointers are sampled, but only those holding a stick move a control; buttons
				// and triggers ignore motion.
				List<TouchPoint> samples = new ArrayList<>(event.getPointerCount());
				for (int i = 0; i < event.getPointerCount(); i++) {
					int pointerId = event.getPointerId(i);
					double x = event.getX(i);
					double y = event.getY(i);
					samples.add(new TouchPoint(pointerId, x, y));
				}
				ArrayList pending = (ArrayList) touches.pendingEvents;
				for (TouchPoint sample : samples) {
					ControlState state = (ControlState) ((HashMap) touches.activeControls).get(sample.id);
					if (state == null || !(state.button.input instanceof StickState)) {
						continue;
					}
					touches.moveControl(state, sample.x, sample.y);
				}
				// A move is forwarded only while some pointer is pending, and it carries the most
				// recently added pending id.
				if (pending.isEmpty()) {
					forward = null;
				} else {
					int last = ((Number) pending.get(pending.size() - 1)).intValue();
					forward = new ForwardEvent(MotionEvent.ACTION_MOVE, last, new ArrayList<>(pending));
				}
				break;
			}

			case MotionEvent.ACTION_CANCEL:
				// flushEvents supplies the event to forward on cancel, or null;
				// cancelActiveSession relies on the same call.
				forward = touches.flushEvents();
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP: {
				int pointerId = event.getPointerId(actionIndex);
				// FLAG_CANCELED is read only on API 33 and later; on older releases every lift
				// counts as a normal release.
				boolean canceled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
					&& (event.getFlags() & MotionEvent.FLAG_CANCELED) != 0;
				ArrayList pending = (ArrayList) touches.pendingEvents;
				// Ownership is checked in order: blocked pointers are dropped silently, then
				// claimed controls are released (released normally unless canceled), and only
				// pending pointers are forwarded.
				if (((HashSet) touches.blockedPointers).remove(pointerId)) {
					forward = null;
					break;
				}
				ControlState state = (ControlState) ((HashMap) touches.activeControls).remove(Integer.valueOf(pointerId));
				if (state != null) {
					touches.releaseControl(state, !canceled);
					forward = null;
					break;
				}
				if (!pending.contains(pointerId)) {
					forward = null;
					break;
				}
				// The snapshot is taken before removal so the forwarded lift still includes the
				// lifting pointer. For example, pending [3,5] with 5 lifting forwards POINTER_UP
				// over [3,5] and leaves [3].
				List<Integer> pointers = new ArrayList<>(pending);
				pending.remove(Integer.valueOf(pointerId));
				int action = pointers.size() > 1
					? MotionEvent.ACTION_POINTER_UP
					: canceled ? MotionEvent.ACTION_CANCEL : MotionEvent.ACTION_UP;
				forward = new ForwardEvent(action, pointerId, pointers);
				break;
			}

			default:
				forward = null;
				break;
		}

		if (forward != null) {
			View session = this.session;
			if (session != null) {
				// Ids of the pointers in this event, in index order; present.indexOf turns a
				// forwarded id into this event's pointer index.
				List<Integer> present = new ArrayList<>(event.getPointerCount());
				for (int i = 0; i < event.getPointerCount(); i++) {
					present.add(Integer.valueOf(event.getPointerId(i)));
				}
				int pointerId = forward.id;
				int action = forward.action;
				SessionEvent sessionEvent;
				if (action == MotionEvent.ACTION_CANCEL) {
					sessionEvent = new SessionEvent(MotionEvent.ACTION_CANCEL, Collections.emptyList());
				} else {
					// Only pointers that are still part of this event are forwarded.
					List<Integer> fingers = new ArrayList<>();
					for (Object item : (Iterable) forward.fingers) {
						int id = ((Number) item).intValue();
						if (present.contains(id)) {
							fingers.add(id);
						}
					}
					boolean ending = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP;
					// An event is built only when the acting pointer is still present, or for a
					// move. The action index is the pointer's position in fingers, shifted left by
					// 8: for fingers [2,7] with 7 going down, this gives (1<<8)|5 = 261.
					if (!fingers.isEmpty() && (fingers.contains(pointerId) || action == MotionEvent.ACTION_MOVE)) {
						int index = fingers.indexOf(pointerId);
						if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
							action = fingers.size() == 1
								? MotionEvent.ACTION_DOWN
								: index << 8 | MotionEvent.ACTION_POINTER_DOWN;
						} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
							action = fingers.size() == 1
								? MotionEvent.ACTION_UP
								: index << 8 | MotionEvent.ACTION_POINTER_UP;
						}
						List<Integer> indices = new ArrayList<>(fingers.size());
						for (Integer id : fingers) {
							indices.add(Integer.valueOf(present.indexOf(id)));
						}
						sessionEvent = new SessionEvent(action, indices);
					} else if (ending) {
						sessionEvent = new SessionEvent(MotionEvent.ACTION_CANCEL, Collections.emptyList());
					} else {
						sessionEvent = null;
					}
				}
				if (sessionEvent != null) {
					List indices = (List) sessionEvent.sources;
					if (sessionEvent.action == MotionEvent.ACTION_CANCEL) {
						// The synthetic cancel reuses lastEventTime as its down time and carries
						// no pointer position.
						MotionEvent cancel = MotionEvent.obtain(lastEventTime, SystemClock.uptimeMillis(),
							MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
						session.dispatchTouchEvent(cancel);
						cancel.recycle();
					} else {
						// lastEventTime changes only on a forwarded DOWN, so every later event in
						// the gesture shares that down time.
						if (sessionEvent.action == MotionEvent.ACTION_DOWN) {
							lastEventTime = event.getEventTime();
						}
						int count = indices.size();
						MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
						for (int i = 0; i < count; i++) {
							properties[i] = new MotionEvent.PointerProperties();
						}
						MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
						for (int i = 0; i < count; i++) {
							coords[i] = new MotionEvent.PointerCoords();
						}
						// Properties and coords are copied in fingers order, so the original
						// pointer ids survive into the new event.
						int position = 0;
						for (Object item : indices) {
							int index = ((Number) item).intValue();
							event.getPointerProperties(index, properties[position]);
							event.getPointerCoords(index, coords[position]);
							position++;
						}
						MotionEvent forwarded = MotionEvent.obtain(lastEventTime, event.getEventTime(),
							sessionEvent.action, indices.size(), properties, coords, event.getMetaState(),
							event.getButtonState(), event.getXPrecision(), event.getYPrecision(),
							event.getDeviceId(), event.getEdgeFlags(), event.getSource(), event.getFlags());
						// Translate from this view's coordinates into the session view's.
						int[] ownLocation = new int[2];
						int[] sessionLocation = new int[2];
						getLocationInWindow(ownLocation);
						session.getLocationInWindow(sessionLocation);
						// For example, with this view at (0,100) in the window and session at
						// (0,40), every pointer shifts 60px down.
						forwarded.offsetLocation(ownLocation[0] - sessionLocation[0], ownLocation[1] - sessionLocation[1]);
						session.dispatchTouchEvent(forwarded);
						forwarded.recycle();
					}
				}
			}
		}
		// Every play-mode touch redraws, so pressed states and stick thumbs follow the fingers.
		invalidate();
		return true;
	}

	/**
	 * Only the editor frame is refreshed here; play-mode buttons are rebuilt by refreshItems on
	 * size or placement changes.
	 */
	public final void setCutout(Insets value) {
		if (Objects.equals(cutout, value)) {
			return;
		}
		cutout = value;
		updateEditorMetrics();
	}

	/**
	 * Entering edit mode cancels the forwarded gesture first, because edit mode never sends the
	 * session the lift it would otherwise wait for.
	 */
	public final void setEditing(boolean value) {
		if (editing == value) {
			return;
		}
		editing = value;
		if (value) {
			cancelActiveSession();
		}
		invalidate();
	}

	public final void setOnEdit(Function0 value) {
		onEdit = value;
	}

	/**
	 * Maps are compared by equals, so a new map with the same contents triggers no relayout.
	 */
	public final void setPlacements(Map<PlacementKey, Placement> value) {
		if (Objects.equals(placements, value)) {
			return;
		}
		placements = value;
		refreshItems();
		invalidate();
	}

	public final void setSession(View value) {
		session = value;
	}

	/**
	 * Notifies whichever listener editor.transport currently holds, and does nothing when there is
	 * none.
	 */
	private void reportEditorChange() {
		ViewAction listener = editor.transport;
		if (listener != null) {
			listener.invoke();
		}
	}

	/**
	 * A down gives haptic feedback only when it leaves a different, non-null key selected.
	 */
	private void handleEditTouch(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN: {
				int actionIndex = event.getActionIndex();
				PlacementKey previous = editor.session;
				beginEditTouch(event.getPointerId(actionIndex), event.getX(actionIndex), event.getY(actionIndex));
				PlacementKey selected = editor.session;
				if (selected != null && selected != previous) {
					performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
				}
				break;
			}

			case MotionEvent.ACTION_MOVE:
				for (int index = 0; index < event.getPointerCount(); index++) {
					moveEditTouch(event.getPointerId(index), event.getX(index), event.getY(index));
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				endEditTouch(event.getPointerId(event.getActionIndex()));
				break;

			case MotionEvent.ACTION_CANCEL:
				editor.reset();
				reportEditorChange();
				break;

			default:
				break;
		}
	}

	/**
	 * Every finger is recorded in editor.pending, which keeps insertion order. The first finger
	 * hit-tests and may start a drag, the second starts a pinch, and later fingers are only
	 * tracked.
	 */
	private void beginEditTouch(int pointerId, double x, double y) {
		ParserState editor = this.editor;
		if (!editor.started) {
			return;
		}
		LinkedHashMap<Integer, Point> pending = editor.pending;
		pending.put(pointerId, new Point(x, y));
		int size = pending.size();
		if (size == 1) {
			Frame frame = editor.resource;
			PlacementKey hit;
			if (frame != null) {
				// Small controls get a minimum touch target of 44dp.
				double minHalf = frame.density * 44.0 / 2;
				List<PlacedControl> items = frame != null
					? SessionUtilsKt.layoutControls(editor.settings, frame)
					: Collections.<PlacedControl>emptyList();
				List<PlacedControl> candidates = new ArrayList<>();
				for (PlacedControl item : items) {
					if (Math.abs(x - item.x) <= Math.max(item.getHalfWidth(), minHalf)
						&& Math.abs(y - item.y) <= Math.max(item.getHalfHeight(), minHalf)) {
						candidates.add(item);
					}
				}
				// Prefer the smallest control under the finger.
				Iterator<PlacedControl> iterator = candidates.iterator();
				PlacedControl smallest;
				if (!iterator.hasNext()) {
					smallest = null;
				} else {
					smallest = iterator.next();
					double smallestArea = smallest.getHalfHeight() * smallest.getHalfWidth();
					while (iterator.hasNext()) {
						PlacedControl next = iterator.next();
						double area = next.getHalfHeight() * next.getHalfWidth();
						if (Double.compare(smallestArea, area) > 0) {
							smallest = next;
							smallestArea = area;
						}
					}
				}
				hit = smallest != null ? smallest.control : null;
			} else {
				hit = null;
			}
			// closed records that the first finger landed on empty space; endEditTouch uses it to
			// clear the selection.
			editor.closed = hit == null;
			DragState drag;
			if (hit != null) {
				Frame current = editor.resource;
				List<PlacedControl> items = current != null
					? SessionUtilsKt.layoutControls(editor.settings, current)
					: Collections.<PlacedControl>emptyList();
				PlacedControl selected = null;
				for (PlacedControl item : items) {
					if (item.control == hit) {
						selected = item;
						break;
					}
				}
				if (selected == null) {
					throw new NoSuchElementException("Collection contains no element matching the predicate.");
				}
				editor.session = hit;
				// The drag keeps the offset from the finger to the control centre so the control
				// does not jump under the finger. For example, centre (200,300) and touch
				// (210,290) give offset (10,-10).
				drag = new DragState(pointerId, hit, x - selected.x, y - selected.y);
			} else {
				drag = null;
			}
			editor.window = drag;
		} else if (size == 2) {
			// A second finger ends any drag and clears closed, so lifting it does not drop the
			// selection. A pinch starts only with a selection, a frame, and fingers at least 1px
			// apart, which keeps the later division away from zero.
			editor.window = null;
			editor.closed = false;
			PlacementKey selected = editor.session;
			Frame frame = editor.resource;
			List<Map.Entry<Integer, Point>> entries = new ArrayList<>(pending.entrySet());
			Map.Entry<Integer, Point> first = entries.get(0);
			Map.Entry<Integer, Point> second = entries.get(1);
			Point firstPoint = first.getValue();
			Point secondPoint = second.getValue();
			double distance = Math.hypot(firstPoint.x - secondPoint.x, firstPoint.y - secondPoint.y);
			if (selected != null && frame != null && distance >= 1.0) {
				int firstId = first.getKey().intValue();
				int secondId = second.getKey().intValue();
				// The initial scale is the selected control's unit expressed in dp.
				double scale = SessionUtilsKt.findControl(editor.settings, selected, frame).unit / frame.density;
				editor.cursor = new PinchState(firstId, secondId, distance, scale);
			}
		}
		reportEditorChange();
	}

	private void moveEditTouch(int pointerId, double x, double y) {
		ParserState editor = this.editor;
		LinkedHashMap<Integer, Point> pending = editor.pending;
		if (!editor.started || !pending.containsKey(pointerId)) {
			return;
		}
		pending.put(pointerId, new Point(x, y));
		Frame frame = editor.resource;
		if (frame == null) {
			return;
		}
		// An active pinch takes precedence over a drag, and only the pinch's two pointers are used
		// for it.
		PinchState pinch = editor.cursor;
		if (pinch != null) {
			Point first = pending.get(pinch.firstId);
			Point second = pending.get(pinch.secondId);
			PlacementKey selected = editor.session;
			if (selected != null && first != null && second != null) {
				double distance = Math.hypot(first.x - second.x, first.y - second.y);
				// The new scale is the current distance times the initial scale over the initial
				// distance: a pinch begun 100px apart at scale 1.0 and now 150px apart gives 1.5.
				editor.settings = SessionUtilsKt.moveControl(editor.settings, selected,
					distance * pinch.initialScale / pinch.initialDistance, frame);
				reportEditorChange();
			}
			return;
		}
		DragState drag = editor.window;
		if (drag != null && drag.pointerId == pointerId) {
			Map<PlacementKey, Placement> settings = editor.settings;
			PlacementKey key = drag.key;
			double newX = x - drag.offsetX;
			double newY = y - drag.offsetY;
			PlacedControl item = SessionUtilsKt.findControl(settings, key, frame);
			Placement placement = SessionUtilsKt.createPlacement(SessionUtilsKt.withPosition(item, newX, newY, item.unit, frame), frame);
			// The map is copied and replaced rather than edited in place, and LinkedHashMap keeps
			// the original key order.
			Map<PlacementKey, Placement> updated = new LinkedHashMap<>(settings);
			updated.put(key, placement);
			editor.settings = updated;
			reportEditorChange();
		}
	}

	/**
	 * Unknown pointers are ignored. A drag or pinch ends only when its own pointer lifts, and once
	 * no finger remains, a gesture that began on empty space clears the selection.
	 */
	private void endEditTouch(int pointerId) {
		ParserState editor = this.editor;
		LinkedHashMap<Integer, Point> pending = editor.pending;
		if (pending.remove(Integer.valueOf(pointerId)) == null) {
			return;
		}
		DragState drag = editor.window;
		if (drag != null && drag.pointerId == pointerId) {
			editor.window = null;
		}
		PinchState pinch = editor.cursor;
		if (pinch != null && (pinch.firstId == pointerId || pinch.secondId == pointerId)) {
			editor.cursor = null;
		}
		if (pending.isEmpty()) {
			// A tap on empty space clears the selection once all fingers are up.
			if (editor.closed) {
				editor.session = null;
			}
			editor.closed = false;
		}
		reportEditorChange();
	}

	/**
	 * Runs only after the view has a size. Frames are compared by equals, so the editor is
	 * refreshed and notified only on a real change.
	 */
	private void updateEditorMetrics() {
		if (getWidth() > 0 && getHeight() > 0) {
			Frame value = createBounds();
			ParserState editor = this.editor;
			if (!Objects.equals(editor.resource, value)) {
				editor.resource = value;
				editor.refresh();
				reportEditorChange();
			}
		}
	}

	/**
	 * The synthetic cancel is sent only when flushEvents reports pending forwarded pointers; the
	 * returned event itself is not otherwise used.
	 */
	private void cancelActiveSession() {
		if (touches.flushEvents() != null) {
			View session = this.session;
			if (session != null) {
				MotionEvent event = MotionEvent.obtain(lastEventTime, SystemClock.uptimeMillis(),
					MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
				session.dispatchTouchEvent(event);
				event.recycle();
			}
		}
	}
}
