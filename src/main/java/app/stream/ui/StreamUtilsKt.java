/*
 * Static helpers for a streaming client: canonical JSON text, packed layout constraints, hex and
 * big-endian byte codecs, 256-bit word arithmetic, HTTP header checks, multi-value map edits and
 * several composable settings screens. JSON output starts at toJsonString and recurses through
 * writeJsonValue into writeJsonArray, writeJsonString, writeJsonLong and formatDouble, ordering
 * object entries with a comparator and limiting nesting depth. The settings sections build option
 * lists with resolutionOptions, codecOptions, decoderOptions and ensureContains, then render each
 * list through SettingsDropdown or SettingsSelector with a remembered callback. renderHandleBitmap
 * shares one bitmap, canvas and draw scope across calls through static fields on VectorIconUtils,
 * replacing the bitmap only when a larger one is needed.
 */
package app.stream.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.compose.foundation.ScrollingLayoutElement;
import androidx.lifecycle.n0_2;

import compose.semantics.ResultMessage;
import compose.semantics.SemanticsConfig;
import compose.semantics.SemanticsModifiers;

import compose.graphics.BitmapCanvas;
import compose.graphics.BitmapImage;
import compose.graphics.CanvasBase;
import compose.graphics.ColorValues;
import compose.graphics.GraphicsFactory;

import compose.selection.BoxRestarter;
import compose.selection.EmptyLayout;
import compose.selection.HandleContent;
import compose.selection.HandleDrawer;
import compose.selection.HandlePositionProvider;
import compose.selection.HandleRestarter;
import compose.selection.HandleSemantics;
import compose.selection.HandleSize;
import compose.selection.OffsetProvider;
import compose.selection.PopupRestarter;
import compose.selection.SpacerRestarter;

import compose.text.Identity;
import compose.text.StyledText;

import time.Constants;
import time.Duration;
import time.TimeScale;

import app.ui2.SectionRestarter;
import app.ui2.ListInvoker;
import app.ui2.DropdownField;
import app.ui2.StreamSettingsHandler;
import app.ui2.MultiLambda;
import app.ui2.AppTheme;
import app.ui2.SectionContent;
import app.ui2.LayoutEditState;
import app.ui2.ComponentsKt;
import app.ui2.ActionHandler;
import app.ui2.MappedConsumer;
import app.ui2.AppColors;

import kt.exceptions.NothingValueException;

import compose.material.Texts;

import app.session.Preset;
import app.session.ItemKey;
import app.session.ScreenPresets;
import app.session.Frame;
import app.session.PublicGroup;
import app.session.ViewConfig;
import app.session.Placement;
import app.session.ScriptValues;
import app.session.OptionState;
import app.session.GroupPolicy;
import app.session.SessionState2;
import app.session.GroupState;
import app.session.ControllerSettings;
import app.session.CompositeComparator;

import app.shared.SharedRef;

import kt.tuples.IntPair;

import kt.collections.CollectionUtils;
import kt.collections.ArrayLists;
import kt.collections.ListUtils;
import kt.collections.EmptyList;

import collection.scatter.SlotMap;
import collection.scatter.SlotMaps;
import collection.scatter.ValueSet;

import compose.runtime.FrameQueue;
import compose.runtime.Composer;
import compose.runtime.ScopeUpdate;
import compose.runtime.MutableState;
import compose.runtime.ComposeUtils;
import compose.runtime.LocalMap;
import compose.runtime.Composers;
import compose.runtime.EmptyValue;

import compose.input.TextValue;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import compose.scroll.InitialScrollState;
import compose.scroll.ScrollPosition;

import compose.saveable.StateSaver;
import compose.saving.SaveableRemember;

import compose.gestures.ScrollOrientation;

import compose.unit.ConstraintsFactory;
import compose.unit.ConstraintsUtil;
import compose.unit.Density;
import compose.unit.Direction;
import compose.unit.TextUnits;

import compose.layout.Arrangements;
import compose.layout.ColumnPolicies;
import compose.layout.MeasurePolicy;
import compose.layout.Spacers;

import compose.node.ComposeUiNode;
import compose.node.NodeFactory;
import compose.node.NodeSetter;

import compose.platform.CompositionLocals;
import compose.platform.PlatformConfig;

import compose.popup.PopupOptions;
import compose.popup.Popups;
import compose.popup.SecurePolicy;

import compose.ui.Alignment;
import compose.ui.CornerAlignment;
import compose.ui.HandleAlignment;
import compose.ui.ModifierCompanion;
import compose.ui.Modifier2;
import compose.ui.UiKt;

import compose.direction.ResolvedDirection;

import compose.drawing.DrawParams;
import compose.drawing.DrawScopeImpl;
import compose.drawing.DrawScopes;

import compose.cache.CacheScope;

import compose.transition.TransitionHolder;
import compose.transition.TransitionPhase;

import kt.internal.Intrinsics;

import app.groups.security.GroupScreensKt;
import app.groups.security.GroupSecurityKt;

import app.connection.SessionController;
import app.connection.VectorIconUtils;

import app.layout.TextRunner;

import app.text.Charsets;
import app.text.StringUtils;
import app.gamepad.GamepadKt;
import emoji.config.FontEmojiConfig;
import emoji.config.FontMetadataLoader;
import emoji.font.FontQuery;
import http.headers.HeaderList;
import http.util.Util;
import kt.functions.Action;
import kt.functions.ActionCallback;
import kt.sequences.ArrayIterable;
import compose.lambdas.ComposableLambda;
import compose.lambdas.ComposableLambdas;

/**
 * Every method here is static, and the class is abstract, so nothing in it depends on an instance.
 */
public abstract class StreamUtilsKt {
    public static SharedRef sharedRef;

    /**
     * The flag argument is neither stored nor read.
     */
    public StreamUtilsKt(boolean flag) {}

    /**
     * Maps a mode string by exact, case-sensitive match: "managed" gives MANAGED, "custom" gives
     * the supplied custom state or CUSTOM when that is null, and any other string gives DEFAULT.
     */
    public static OptionState resolveMode(final String mode, final OptionState custom) {
        Intrinsics.checkParameter(mode, "mode");
        if (Intrinsics.areEqual(mode, "managed")) {
            return OptionState.MANAGED;
        } else if (Intrinsics.areEqual(mode, "custom"))
            return custom == null ? OptionState.CUSTOM : custom;
        else {
            return OptionState.DEFAULT;
        }
    }

    /**
     * Serializes into a fresh builder starting at depth 0, so the map is the top level and
     * writeJsonValue's limit rejects a value nested 129 levels below it.
     */
    public static String toJsonString(final Map obj) {
        StringBuilder sb = new StringBuilder();
        writeJsonValue(obj, sb, 0);
        String res = sb.toString();
        Intrinsics.checkExpression(res, "toString(...)");
        return res;
    }

    /**
     * The argument is cast to Map before serializing, so a list or scalar passed here fails with a
     * ClassCastException instead of being written; the resulting text is then encoded as UTF-8
     * bytes.
     */
    public static byte[] toJsonBytes(final Object obj) {
        byte[] json = toJsonString((Map) obj).getBytes(Charsets.UTF_8);
        Intrinsics.checkExpression(json, "getBytes(...)");
        return json;
    }

    // --- constraint packing ---

    public static final long bounded(final long constraints, final boolean softWrap, final int overflow,
            final float maxIntrinsicWidth) {
        // Builds text-layout constraints: minimum width and height become 0 and the maximum height
        // is kept. The width cap stays at the incoming maximum only when the incoming width is
        // bounded and either softWrap is on or overflow is 2, 4 or 5; otherwise it becomes
        // Integer.MAX_VALUE.
        int maxWidth;
        // Example: softWrap false with overflow 1 inside a parent 300 wide gives an unbounded cap,
        // so the clamp below leaves the rounded-up intrinsic width as the maximum and the line may
        // be wider than the parent.
        if (!softWrap && overflow != 2 && overflow != 4 && overflow != 5
                || !ConstraintsUtil.hasBoundedWidth(constraints)) {
            maxWidth = Integer.MAX_VALUE;
        } else {
            maxWidth = ConstraintsUtil.maxWidth(constraints);
        }
        // A fixed width (min equal to max) is kept. Otherwise the intrinsic width, rounded up, is
        // clamped into [minWidth, maxWidth]. For example, 100..300 with an intrinsic width of
        // 150.4 gives a maximum width of 151. Minimum width and minimum height both become 0.
        return packConstraints(0, ConstraintsUtil.minWidth(constraints) != maxWidth
                ? GroupScreensKt.clampInt((int) Math.ceil(maxIntrinsicWidth),
                        ConstraintsUtil.minWidth(constraints), maxWidth)
                : maxWidth, 0, ConstraintsUtil.maxHeight(constraints));
    }

    // Clamps the height first, then limits the width to what still fits into the packed form.
    public static long packBoundedConstraints(
            int minWidth, int maxWidth, int minHeight, int maxHeight
    ) {
        // The packed form trades bits between the axes, and the clamped height picks how much the
        // width may use: up to 8190 leaves the width limit at 262142, 8191 to 32766 allows 65534,
        // 32767 to 65534 allows 32766, and 65535 to 262142 allows 8190.
        int limit = 262142;
        int min = Math.min(minHeight, 262142);
        int max;
        if (maxHeight == Integer.MAX_VALUE) {
            max = Integer.MAX_VALUE;
        } else {
            max = Math.min(maxHeight, 262142);
        }
        // An unbounded maximum height is sized by its minimum instead. Example: minHeight 100 with
        // maxHeight Integer.MAX_VALUE gives size 100, below 8191, so the width keeps the full
        // 262142 limit.
        int size = max == Integer.MAX_VALUE ? min : max;
        if (size >= 8191) {
            if (size < 32767) {
                limit = 65534;
            } else if (size < 65535) {
                limit = 32766;
            } else {
                if (size >= 262143) {
                    ConstraintsFactory.throwInvalidSize(size);
                    throw new NothingValueException(0);
                }
                limit = 8190;
            }
        }
        // An unbounded width stays Integer.MAX_VALUE and only bounded values are cut. Example: a
        // height of 40000 sets the limit to 32766, so a max width of 50000 becomes 32766 while a
        // minimum width of 200 is unchanged.
        int otherMax = maxWidth != Integer.MAX_VALUE ? Math.min(limit, maxWidth) : Integer.MAX_VALUE;
        return ConstraintsFactory.create(Math.min(limit, minWidth), otherMax, min, max);
    }

    // Clamps the width first, then limits the height to what still fits into the packed form.
    public static long packConstraints(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        // Same scheme as packBoundedConstraints with the axes swapped: the width is clamped to
        // 262142 first and chooses how much room the height gets.
        int limit = 262142;
        int min = Math.min(minWidth, 262142);
        int max;
        if (maxWidth == Integer.MAX_VALUE) {
            max = Integer.MAX_VALUE;
        } else {
            max = Math.min(maxWidth, 262142);
        }
        // Example: minWidth 0 and maxWidth 500 give size 500, below 8191, so the height keeps the
        // full 262142 limit; bounded calls this with zero minimums.
        int size = max == Integer.MAX_VALUE ? min : max;
        if (size >= 8191) {
            if (size < 32767) {
                limit = 65534;
            } else if (size < 65535) {
                limit = 32766;
            } else {
                if (size >= 262143) {
                    ConstraintsFactory.throwInvalidSize(size);
                    throw new NothingValueException(0);
                }
                limit = 8190;
            }
        }
        // Example: maxWidth 10000 falls in 8191 to 32766, so the limit is 65534 and a max height
        // of 100000 is cut to 65534, while an unbounded height stays Integer.MAX_VALUE.
        int otherMax = maxHeight != Integer.MAX_VALUE ? Math.min(limit, maxHeight) : Integer.MAX_VALUE;
        return ConstraintsFactory.create(min, max, Math.min(limit, minHeight), otherMax);
    }

    /** Formats a double with the shortest decimal digits that round-trip, in JavaScript number style. */
    public static String formatDouble(final double d) {
        // NaN and both infinities have no JSON number form and come out as the literal null;
        // negative zero compares equal to 0.0 and prints as "0", without a sign.
        String valueOf = "null";
        if (Double.isNaN(d)) {
            return valueOf;
        }
        if (Double.isInfinite(d)) {
            return valueOf;
        }
        if (d == 0.0) {
            return "0";
        }
        // The sign is removed here and prepended only after formatting, so the digit search works
        // on positive magnitudes alone.
        final boolean negative = d < 0.0d;
        final double abs = Math.abs(d);

        // new BigDecimal(double) holds the exact binary value, e.g. 0.1 becomes
        // 0.1000000000000000055511151231257827..., and that exact value is the reference every
        // candidate is measured against.
        final BigDecimal bigDecimal = new BigDecimal(abs);
        // Precision rises from one digit, so the first precision that produces any round-tripping
        // candidate yields the shortest text; seventeen significant digits are known to identify
        // any finite double, which bounds the loop.
        for (int precision = 1; precision < 18; precision++) {
            // Three roundings are tried at each precision, nearest-even, down and up, because the
            // nearest rounding may fail to parse back while a rounding in the other direction with
            // the same digit count does.
            final List<BigDecimal> candidates = ArrayLists.listOf(
                    new BigDecimal[]{
                            bigDecimal.round(
                                    new MathContext(precision, RoundingMode.HALF_EVEN)),
                            bigDecimal.round(
                                    new MathContext(precision, RoundingMode.FLOOR)),
                            bigDecimal.round(new MathContext(precision, RoundingMode.CEILING))
                    }
            );

            final List<BigDecimal> equal = new ArrayList<>();
            for (BigDecimal element : candidates) {
                String string = element.toString();
                Intrinsics.checkExpression(string, "toString(...)");
                // A candidate qualifies only if its decimal text parses back to exactly the input
                // magnitude.
                if (Double.parseDouble(string) == abs) {
                    equal.add(element);
                }
            }
            // Example 0.1: at precision 1 the nearest-even rounding is 0.1, which parses back to
            // the same double, so the search stops with a single digit.
            if (!equal.isEmpty()) {
                // Among qualifying candidates the one closest to the exact binary value wins, so
                // the output is the correctly rounded shortest form rather than any string that
                // merely round-trips.
                BigDecimal nearest = equal.get(0);
                BigDecimal nearestErr = nearest.subtract(bigDecimal).abs();
                for (Object candidate : CollectionUtils.drop(1, equal)) {
                    BigDecimal error = ((BigDecimal) candidate).subtract(bigDecimal).abs();
                    final int cmp = error.compareTo(nearestErr);
                    // ties go to the candidate with an even last digit
                    if (cmp < 0
                            || (cmp == 0
                            && (!((BigDecimal) candidate).stripTrailingZeros()
                            .unscaledValue().testBit(0))
                            && nearest.stripTrailingZeros().unscaledValue().testBit(0))) {
                        nearest = (BigDecimal) candidate;
                        nearestErr = error;
                    }
                }

                // stripTrailingZeros leaves only significant digits: 120 becomes unscaled 12 with
                // scale -1, so digits is "12".
                BigDecimal canonical = nearest.stripTrailingZeros();
                String digits = canonical.unscaledValue().toString();
                Intrinsics.checkExpression(digits, "toString(...)");

                // decimalPoint is where the point falls after the first digit: "12345" with scale
                // 2 (123.45) gives 3, "12" with scale -1 (120) gives 3, and "1" with scale 6
                // (0.000001) gives -5.
                final int decimalPoint = Integer.valueOf(digits.length() - canonical.scale())
                        .intValue();
                int digitCount = digits.length();

                StringBuilder sb = new StringBuilder();
                // Integers below 22 digits are written out in full: 1e20 has digits "1" and
                // decimalPoint 21, giving 1 followed by 20 zeros.
                if (digitCount <= decimalPoint && decimalPoint < 22) {
                    sb.append(digits);
                    int trailing = decimalPoint - digitCount;
                    for (int i = 0; i < trailing; i++) {
                        sb.append('0');
                    }
                } else if (1 <= decimalPoint && decimalPoint < 22) {
                    sb.append(digits, 0, decimalPoint);
                    sb.append('.');
                    sb.append(digits, decimalPoint, digitCount);
                } else if (-5 <= decimalPoint && decimalPoint < 1) {
                    sb.append("0.");
                    int zeros = -decimalPoint;
                    for (int i = 0; i < zeros; i++) {
                        sb.append('0');
                    }
                    sb.append(digits);
                } else {
                    // Remaining magnitudes use one leading digit and a signed exponent of
                    // decimalPoint - 1: 1e21 (digits "1", decimalPoint 22) gives 1e+21, and 1.5e-7
                    // (digits "15", decimalPoint -6) gives 1.5e-7.
                    int exp = decimalPoint - 1;
                    sb.append(digits.charAt(0));
                    if (digitCount > 1) {
                        sb.append('.');
                        sb.append(digits, 1, digitCount);
                    }
                    sb.append('e');
                    sb.append(exp >= 0 ? '+' : '-');
                    sb.append(Math.abs(exp));
                }

                // The sign removed earlier returns here; zero never gets this far because it
                // returned "0" above.
                if (negative) return "-" + sb;
                String res = sb.toString();
                Intrinsics.checkExpression(res, "toString(...)");
                return res;
            }
        }
        throw new IllegalStateException("No 17-digit decimal round-trips " + abs);
    }

    // --- UI adapter helpers ---

    public static final Object getValue(SemanticsConfig mutValue, final ResultMessage parent) {
        // Returns whatever the config's props lookup yields for the given key, passed through
        // unchanged, including null.
        Object value = mutValue.props.get(parent);
        return value == null ? null : value;
    }

    public static final StyledText getSelectedText(final TextValue mutVal) {
        // Slices from the selection's start to its end; the result keeps the StyledText type, so
        // it is a styled slice rather than a plain String.
        return mutVal.text.subSequence(
                Identity.start(mutVal.selection),
                Identity.end(mutVal.selection)
        );
    }

    public static final StyledText getTextAfterSelection(final TextValue mutVal, final int maxChars) {
        // The end bound is capped at the text length, so a request past the end returns only what
        // remains: text length 10, selection end 7 and maxChars 5 slice 7 to 10.
        return mutVal.text.subSequence(
                Identity.end(mutVal.selection),
                Math.min(Identity.end(mutVal.selection) + maxChars, mutVal.text.text.length())
        );
    }

    public static final StyledText getTextBeforeSelection(final TextValue mutVal, final int maxChars) {
        // The start bound is floored at 0: selection start 3 with maxChars 5 slices 0 to 3, giving
        // three characters rather than five.
        return mutVal.text.subSequence(
                Math.max(0, Identity.start(mutVal.selection) - maxChars),
                Identity.start(mutVal.selection)
        );
    }

    // --- byte <-> int primitives used by the uint256 bigint routines ---
    public static boolean isAtLeast(final int[] a, final int[] b) {
        // Compares two 8-word numbers stored least significant word first, starting from word 7
        // with each word read unsigned through the mask; the first differing word decides and
        // equal numbers return true. Example: a[7] = 1 and b[7] = -1 read as 4294967295, so a is
        // smaller.
        for (int i = 8 - 1; i >= 0; --i) {
            long aNum = a[i] & 0xffffffffL;
            long bNum = b[i] & 0xffffffffL;
            if (aNum < bNum) return false;
            if (aNum > bNum) return true;
        }
        return true;
    }

    public static void writeIntBE(int nr, int off, byte[] data) {
        // Writes the int as four bytes, most significant first, at data[off] to data[off + 3]:
        // 0x01020304 becomes 01 02 03 04.
        data[off] = (byte) (nr >>> 0x18);
        data[off + 1] = (byte) (nr >>> 0x10);
        data[off + 2] = (byte) (nr >>> 0x08);
        data[off + 3] = (byte) nr;
    }

    public static boolean isHexOfLength(final String s, final int bytes) {
        // Accepts only a non-null string with exactly two characters per byte, each a hex digit in
        // either case: bytes 2 accepts "0aFf" but rejects "0aF" and "0aFg".
        if (s == null || s.length() != bytes * 2) return false;
        for (int i = 0; i < s.length(); i++) if (
                hexDigitValue(s.charAt(i)) < 0
        ) return false;
        return true;
    }

    public static void writeLongBE(long nr, byte[] data, int off) {
        // Writes the high 32 bits at off and the low 32 bits at off + 4, giving eight big-endian
        // bytes. The argument order here is value, array, offset, unlike writeIntBE's value,
        // offset, array.
        writeIntBE((int) (nr >>> 0x20), off, data);
        writeIntBE((int) (nr), off + 4, data);
    }

    public static LayoutEditState computeLayoutEditSnapshot(
            final SessionState2 editor
    ) {
        // Summarizes the editor for the layout-editing controls: the selected key, its size
        // relative to the frame scale, whether its stored placement is visible, whether placements
        // differ from the saved set, and whether any history exists.
        Intrinsics.checkParameter(editor, "editor");
        ItemKey selected = editor.selectedKey;

        Double sizeLevel;
        Frame frame;
        // A size level needs both a selection and a frame; without either it is null. Example: a
        // resolved size of 96 with frame scale 1.5 gives 64.0.
        if (selected != null && (frame = editor.frame) != null) {
            sizeLevel = GamepadKt.resolvePlacement(
                    editor.placements, selected, frame
            ).size / frame.scale;
        } else {
            sizeLevel = null;
        }

        boolean isVisible;
        // Visibility reads the stored placement, not the resolved one, so a selected item with no
        // stored placement counts as hidden.
        if (editor.selectedKey != null) {
            Placement pl = (Placement) editor.placements.get(editor.selectedKey);
            isVisible = Intrinsics.areEqual(pl != null ? Boolean.valueOf(pl.visible) : null, Boolean.TRUE);
        } else {
            isVisible = false;
        }
        // Any difference from savedPlacements under equals marks the layout changed, independent
        // of whether history is empty.
        boolean layoutChanged = !editor.placements.equals(editor.savedPlacements);

        return new LayoutEditState(
                selected,
                sizeLevel,
                isVisible,
                layoutChanged,
                editor.history.isEmpty() == false
        );
    }

    // --- HTTP headers ---

    public static HeaderList headersOf(final String... namesAndValues) {
        // An odd count or any null element is rejected before trimming, so these checks see the
        // raw arguments.
        if (namesAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Expected alternating header names and values");
        }
        for (String s : namesAndValues) {
            if (s == null) {
                throw new IllegalArgumentException("Headers cannot be null");
            }
        }
        // Works on a clone, so the caller's varargs array keeps its untrimmed strings.
        String[] result = namesAndValues.clone();
        for (int i = 0, length = result.length; i < length; i++) {
            String toReplace = result[i];
            // Trimming happens before validation, so leading and trailing whitespace removed by
            // StringUtils.trim never reaches the character checks and is not stored.
            String trimmed = StringUtils.trim(toReplace).toString();
            result[i] = trimmed;
        }

        // validate each name/value pair
        for (int i = 0, size = VectorIconUtils.progressionLast(0, result.length - 1, 2); i <= size;
             i += 2) {
            String name = result[i];
            String value = result[i + 1];
            checkHeaderName(name);
            checkHeaderValue(value, name);
        }
        return new HeaderList(result);
    }

    public static final ScrollPosition rememberScrollState(Composer composer) {
        // The initial-state factory is remembered and handed to rememberSaveable with
        // ScrollPosition's saver; changedInt(0) compares a constant, so after the first
        // composition the remembered factory is reused.
        Object[] inputs = new Object[0];
        StateSaver saver = ScrollPosition.SAVER;
        boolean changed = composer.changedInt(0);
        Object value = composer.rememberedValue();
        // Composers.EMPTY marks a slot that has never been written, so the factory is also created
        // on the first composition.
        if (changed || value == Composers.EMPTY) {
            value = new InitialScrollState(0, 2);
            composer.updateRememberedValue(value);
        }
        return (ScrollPosition) SaveableRemember.rememberSaveable(inputs, saver, (Action) value, composer, 0, 4);
    }

    public static final Modifier2 scrollableModifier(
            final Modifier2 modifier,
            final ScrollPosition scrollState,
            final boolean vertical
    ) {
        // The result of a_2.j for this state, orientation and interaction source is followed by a
        // ScrollingLayoutElement built from the same state and direction, so both parts read one
        // ScrollPosition.
        return androidx.compose.foundation.a_2.j(
                modifier,
                scrollState,
                (vertical) ? ScrollOrientation.Vertical : ScrollOrientation.Horizontal,
                true,
                null,
                scrollState.interactions,
                true,
                null
        ).then(new ScrollingLayoutElement(scrollState, vertical));
    }

    public static final void ScrollableBox(
            final OffsetProvider viewport,
            final HandleAlignment type,
            final ComposableLambda content,
            Composer composer,
            final int changed
    ) {
        // Shows content in a popup placed by a HandlePositionProvider built from the viewport and
        // alignment, inside a restart group so it can be re-run alone through PopupRestarter.
        composer.startRestartGroup(476043083);
        int ic = changed;
        // For each parameter the caller's changed bits are used when present; otherwise the
        // composer is asked. When the 8 bit is set in changed, the viewport is compared by
        // instance instead of by equals.
        if ((changed & 6) == 0) {
            ic |= ((changed & 8) == 0 ? composer.changed(viewport) : composer.changedInstance(viewport)) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            ic |= composer.changed(type) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            ic |= composer.changedInstance(content) ? 256 : 128;
        }
        // When shouldExecute declines, skipToGroupEnd keeps the previous output of this group.
        if (!composer.shouldExecute(ic & 1, (ic & 147) != 146)) {
            composer.skipToGroupEnd();
        } else {
            // The remembered provider is rebuilt only when the alignment or viewport is flagged
            // changed; otherwise the same instance reaches the popup.
            boolean invalid = ((ic & 112) == 32) | (((ic & 14) == 4) || (((ic & 8) != 0) && composer.changed(viewport)));
            Object value = composer.rememberedValue();
            if (invalid || value == Composers.EMPTY) {
                value = new HandlePositionProvider(type, viewport);
                composer.updateRememberedValue(value);
            }

            Popups.popup(
                    (HandlePositionProvider) value,
                    null,
                    new PopupOptions(false, SecurePolicy.Inherit, false),
                    content,
                    composer,
                    ic << 3 & 7168 | 384,
                    2
            );
        }
        // endRestartGroup returns null when there is no scope to update; otherwise PopupRestarter
        // is registered with the original arguments and changed bits so this function can be
        // re-invoked on its own.
        ScopeUpdate updateScope = composer.endRestartGroup();
        if (updateScope == null) return;
        updateScope.block = new PopupRestarter(viewport, type, content, changed, 0);
    }

    public static final void DirectionalBox(
            final OffsetProvider viewport,
            final boolean toStart,
            final ResolvedDirection layoutDirection,
            final boolean mirror,
            long size,
            final float streamWidth,
            Modifier2 modifier,
            Composer composer,
            final int changed
    ) {
        // Places one selection handle: works out which side it sits on from toStart, layout
        // direction and mirror, attaches semantics to the modifier and shows HandleContent through
        // ScrollableBox with a matching corner.
        composer.startRestartGroup(-466280168);
        int ic = changed;
        if ((changed & 6) == 0) {
            ic |= (((changed & 8) == 0 ? composer.changed(viewport) : composer.changedInstance(viewport)) ? 4 : 2);
        }
        if ((changed & 48) == 0) {
            ic |= (composer.changedBoolean(toStart) ? 32 : 16);
        }
        if ((changed & 384) == 0) {
            ic |= (composer.changed(layoutDirection) ? 256 : 128);
        }
        if ((changed & 3072) == 0) {
            ic |= (composer.changedBoolean(mirror) ? 2048 : 1024);
        }
        // size gets no change comparison; its flag slot is filled here and later masked out of
        // dirty.
        if ((changed & 24576) == 0) {
            ic |= 8192;
        }
        if ((1572864 & changed) == 0) {
            ic |= (composer.changed(modifier) ? 1048576 : 524288);
        }
        long resolvedSize;
        if (composer.shouldExecute(ic & 1, (0x82493 & ic) != 533650)) {
            // Defaults block: on the skip path, where changed carries the 1 bit and defaults are
            // still valid, the caller's size is kept; on every other path size is replaced by a
            // fixed default before use.
            composer.startDefaults();
            int dirty;
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                dirty = ic & ~0xe000;
            } else {
                dirty = ic & ~0xe000;
                size = 9205357640488583168L;
            }
            composer.endDefaults();
            ResolvedDirection rtl = ResolvedDirection.Rtl;
            ResolvedDirection ltr = ResolvedDirection.Ltr;
            boolean resolvedToStart;
            // resolvedToStart is toStart corrected for direction and mirroring: for toStart it is
            // true for Ltr without mirror or Rtl with mirror, and for the other handle it is the
            // negation. Example: Rtl, mirror false and toStart true gives false, as does Ltr,
            // mirror false and toStart false.
            if (toStart) {
                float handleWidth = HandleSize.WIDTH;
                resolvedToStart = layoutDirection == ltr && !mirror || layoutDirection == rtl && mirror;
            } else {
                float handleWidth = HandleSize.WIDTH;
                resolvedToStart = !(layoutDirection == ltr && !mirror || layoutDirection == rtl && mirror);
            }

            // The corner is the opposite of the resolved side: resolvedToStart true picks TOP_END.
            CornerAlignment alignment = (resolvedToStart) ? UiKt.TOP_END : UiKt.TOP_START;
            int viewportFlags = dirty & 14;
            // The semantics callback is remembered and rebuilt when the viewport or toStart is
            // flagged changed or resolvedToStart differs from the last composition.
            boolean invalid = (viewportFlags == 4 || (dirty & 8) != 0 && composer.changedInstance(viewport))
                    | (dirty & 112) == 32 | composer.changedBoolean(resolvedToStart);
            Object value = composer.rememberedValue();
            if (invalid || value == Composers.EMPTY) {
                value = new HandleSemantics(viewport, toStart, resolvedToStart);
                composer.updateRememberedValue(value);
            }

            // The remembered HandleSemantics becomes the semantics action on the caller's
            // modifier, and that combined modifier is what HandleContent receives.
            Modifier2 inputModifier = SemanticsModifiers.semantics(modifier, false, (ActionCallback) value);
            PlatformConfig config = (PlatformConfig) composer.consume(
                    CompositionLocals.localViewConfiguration
            );
            // resolvedSize is assigned inside the lambda arguments, so HandleContent and the
            // restarter below see the same size value.
            ScrollableBox(
                    viewport,
                    alignment,
                    ComposableLambdas.create(
                            1365123137,
                            new HandleContent(config, resolvedSize = size, resolvedToStart, inputModifier, viewport),
                            composer
                    ),
                    composer,
                    viewportFlags | 384
            );
        } else {
            composer.skipToGroupEnd();
            resolvedSize = size;
        }
        ScopeUpdate updateScope = composer.endRestartGroup();
        if (updateScope == null) return;
        // The restarter re-runs with the resolved size rather than the caller's original one,
        // together with the original changed bits.
        updateScope.block = new HandleRestarter(viewport, toStart, layoutDirection, mirror, resolvedSize, streamWidth,
                modifier, changed);
    }

    public static final void HandleSpacer(
            final int changed,
            Composer composer,
            final Action provider,
            final Modifier2 modifier,
            final boolean flipped
    ) {
        // Emits a spacer of HandleSize.WIDTH by HandleSize.HEIGHT whose drawing is cached and done
        // by HandleDrawer with the provider and flipped flag; unlike the other composables here,
        // changed comes first in the parameter list.
        composer.startRestartGroup(2111672474);
        // Only the modifier honours caller-provided bits; provider and flipped are always checked
        // with the composer.
        int ic = ((changed & 6) == 0 ? (composer.changed(modifier) ? 4 : 2) | changed : changed)
                | (composer.changedInstance(provider) ? 32 : 16) | (composer.changedBoolean(flipped) ? 256 : 128);
        if (composer.shouldExecute(ic & 1, (ic & 147) != 146)) {
            Spacers.spacer(composer, UiKt.drawWithCache(
                    androidx.compose.foundation.layout.c_2.k(modifier, HandleSize.WIDTH, HandleSize.HEIGHT),
                    new HandleDrawer(0, provider, flipped)));
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate updateScope = composer.endRestartGroup();
        if (updateScope == null) return;
        updateScope.block = new SpacerRestarter(changed, provider, modifier, flipped);
    }

    public static int hexDigitValue(char c) {
        // ':' follows '9' and 'g' and 'G' follow 'f' and 'F', so the exclusive upper bounds admit
        // exactly 0-9, a-f and A-F: 'B' gives 11, and anything else, such as 'x', gives -1.
        if ('0' <= c && c < ':') return c - '0';
        if ('a' <= c && c < 'g') return c - 'a' + 10;
        if ('A' <= c && c < 'G') return c - 'A' + 10;
        return -1;
    }

    public static byte[] hexToBytes(String text) {
        // Decodes pairs of hex digits, high nibble first, so "0aF3" becomes 0x0a and 0xf3. An odd
        // length or any non-hex character leaves result null and ends in the same exception, so no
        // partly filled array is returned.
        Intrinsics.checkParameter(text, "text");
        int remainder = text.length() % 2;
        byte[] result = null;
        parse: {
            if (remainder == 0) {
                int count = text.length() / 2;
                byte[] bytes = new byte[count];
                for (int i = 0; i < count; i++) {
                    int pos = i * 2;
                    int high = hexDigitValue(text.charAt(pos));
                    int low = hexDigitValue(text.charAt(pos + 1));
                    // Breaking out of the labelled block skips the assignment to result, which
                    // turns a bad digit into the exception below.
                    if (high < 0 || low < 0) {
                        break parse;
                    }
                    // The cast keeps the low 8 bits, so 0xf3 is stored as -13.
                    bytes[i] = (byte) (low | high << 4);
                }
                result = bytes;
            }
        }
        if (result == null) {
            throw new IllegalArgumentException("invalid hex");
        }
        return result;
    }

    public static final void ProviderBox(
            final Modifier2 modifier,
            final ComposableLambda content,
            Composer composer,
            final int changed
    ) {
        // Emits one layout node with EmptyLayout.POLICY as its measure policy and the caller's
        // modifier, then composes content before the node is closed.
        composer.startRestartGroup(-2105228848);
        int ic = (composer.changed(modifier) ? 4 : 2) | changed;
        if (!composer.shouldExecute(ic & 1, (ic & 19) != 18)) {
            composer.skipToGroupEnd();
        } else {
            // The compound key hash, current locals and materialized modifier are read before the
            // node starts and then applied to it as node properties.
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalMap density = composer.currentLocalMap();
            Modifier2 modifier2 = UiKt.materialize(composer, modifier);
            NodeFactory constructor = ComposeUiNode.constructor;
            composer.startReusableNode();
            // A new node is created only while inserting; on recomposition the existing node is
            // reused and its properties are updated through setNodeProperty.
            if (composer.inserting) {
                composer.createNode(constructor);
            } else composer.useNode();
            NodeSetter factory = ComposeUiNode.setMeasurePolicy;
            ComposeUtils.setNodeProperty(
                    composer, EmptyLayout.POLICY, factory
            );
            ComposeUtils.setNodeProperty(composer, density, ComposeUiNode.setLocalMap);
            NodeSetter validator = ComposeUiNode.setCompositeKeyHash;
            // The key hash step runs on insertion or when the remembered value no longer matches
            // the current hash, rather than on every recomposition.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(hashCode))) {
                n0_2.v(hashCode, composer, hashCode, validator);
            }
            final NodeSetter updater = ComposeUiNode.setModifier;
            ComposeUtils.setNodeProperty(composer, modifier2, updater);
            // Content runs before endGroup(true) closes the node, so anything it emits is placed
            // under this node.
            content.invoke(composer, 6);
            composer.endGroup(true);
        }
        ScopeUpdate updateScope = composer.endRestartGroup();
        if (updateScope == null) return;
        updateScope.block = new BoxRestarter(changed, 0, modifier, content);
    }

    public static final ArrayList resolutionOptions(
            final String selected,
            final String clientLabel,
            Composer composer,
            final int defaults
    ) {
        // Builds resolution choices: match-client and keep-host first, then each preset keyed
        // "WxH" with its own label, and finally a custom entry for a parsable selected value that
        // no option already carries.
        composer.startReplaceGroup(33891473);
        // The 2 bit in defaults means clientLabel was not supplied, so the localized match-client
        // text is used: VideoSettingsSection passes 2 with null, SessionVideoSettings passes 0
        // with its own label.
        String clientText = (defaults & 2) != 0
                ? AppTheme.getString("settings.matchClientResolution", new IntPair[0], composer)
                : clientLabel;
        IntPair[] fixed = new IntPair[2];
        fixed[0] = new IntPair("client", clientText);
        String hostText = AppTheme.getString("settings.keepHostResolution", new IntPair[0], composer);
        fixed[1] = new IntPair("host", hostText);
        List fixedItems = ArrayLists.listOf(fixed);
        Iterable presets = ScreenPresets.presets;
        ArrayList presetItems = new ArrayList<>(ListUtils.collectionSizeOrDefault(presets));
        for (Object element : presets) {
            Preset preset = (Preset) element;
            String value = preset.width + "x" + preset.height;
            presetItems.add(new IntPair(value, preset.label));
        }
        ArrayList items = CollectionUtils.plus(fixedItems, presetItems);
        IntPair custom = ScreenPresets.parseResolution(selected);
        // Only a value that parseResolution accepts can add an entry. Example: if "1234x567"
        // parses and matches no key, the list gains key "1234x567" labelled "1234 x 567 (" plus
        // the localized custom text and ")".
        if (custom != null) {
            // an option for the selected value already exists
            int size = items.size();
            for (int i = 0; i < size; i++) {
                if (Intrinsics.areEqual(((IntPair) items.get(i)).first, selected)) {
                    // The replace group is closed on this early return too, so group starts and
                    // ends stay balanced.
                    composer.endGroup(false);
                    return items;
                }
            }
            Object width = custom.first;
            Object height = custom.second;
            String customText = AppTheme.getString("windowsUi.custom", new IntPair[0], composer);
            String label = width + " x " + height + " (" + customText + ")";
            items = CollectionUtils.plusElement(items, new IntPair(selected, label));
        }
        composer.endGroup(false);
        return items;
    }

    public static final void SettingsDropdown(
            final String title,
            final String subtitle,
            final List options,
            final String selected,
            final String dataComponent,
            boolean enabled,
            final ActionCallback onSelect,
            Composer composer,
            final int changed,
            final int defaultFlags
    ) {
        // Renders a settings row whose content is a SectionContent built from the title, options,
        // selection, callback and dataComponent; the row is skipped when no tracked argument
        // changed.
        Intrinsics.checkParameter(selected, "selected");
        Intrinsics.checkParameter(onSelect, "onSelect");
        composer.startRestartGroup(1567948785);
        int ic;
        if ((changed & 6) == 0) {
            ic = changed | (composer.changed(title) ? 4 : 2);
        } else {
            ic = changed;
        }
        int flags = ((changed & 48) == 0 ? ic | (composer.changed(subtitle) ? 32 : 16) : ic)
                | (composer.changedInstance(options) ? 256 : 128)
                | (composer.changed(selected) ? 2048 : 1024);
        // The 32 bit in defaultFlags means enabled was omitted: its change bits are filled in
        // without a comparison and enabled becomes true below.
        int enabledDefault = defaultFlags & 32;
        if (enabledDefault != 0) {
            flags |= 196608;
        } else if ((changed & 196608) == 0) {
            flags |= composer.changedBoolean(enabled) ? 131072 : 65536;
        }
        int dirty = flags | (composer.changedInstance(onSelect) ? 1048576 : 524288);
        // Skipping needs every tracked argument flagged unchanged and the composer in skipping
        // mode; dataComponent has no change check of its own.
        if ((599187 & dirty) == 599186 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            enabled = enabledDefault != 0 ? true : enabled;
            ComponentsKt.SettingsRow(
                    title,
                    subtitle,
                    null,
                    enabled,
                    0L,
                    ComposableLambdas.create(
                            -2022216723,
                            new SectionContent(title, options, selected, onSelect, dataComponent, 1),
                            composer
                    ),
                    composer,
                    dirty & 14 | 196608 | dirty & 112 | dirty >> 6 & 7168,
                    20
            );
        }
        ScopeUpdate updateScope = composer.endRestartGroup();
        if (updateScope == null) return;
        // ListInvoker receives the original changed and defaultFlags with the trailing 1;
        // SettingsSelector passes 0 to the same class.
        updateScope.block = new ListInvoker(
                title, subtitle, options, selected, dataComponent, enabled, onSelect, changed, defaultFlags, 1
        );
    }

    public static final void SettingsSelector(
            final String title,
            final String subtitle,
            final ArrayList options,
            final String selected,
            final String dataComponent,
            boolean enabled,
            final ActionCallback onSelect,
            Composer composer,
            final int changed,
            final int defaultFlags
    ) {
        // Works like SettingsDropdown, but the row content is a DropdownField that also receives
        // remembered expanded state, a remembered FrameQueue and the current density.
        Intrinsics.checkParameter(title, "title");
        Intrinsics.checkParameter(selected, "selected");
        Intrinsics.checkParameter(onSelect, "onSelect");
        composer.startRestartGroup(-1707416831);
        // Unlike SettingsDropdown, the title is compared with the composer even when the caller
        // supplied its bits.
        int ic = changed | (composer.changed(title) ? 4 : 2);
        int flags = ((changed & 48) == 0 ? ic | (composer.changed(subtitle) ? 32 : 16) : ic)
                | (composer.changedInstance(options) ? 256 : 128)
                | (composer.changed(selected) ? 2048 : 1024);
        int enabledDefault = defaultFlags & 32;
        if (enabledDefault != 0) {
            flags |= 196608;
        } else if ((changed & 196608) == 0) {
            flags |= composer.changedBoolean(enabled) ? 131072 : 65536;
        }
        int dirty = flags | (composer.changedInstance(onSelect) ? 1048576 : 524288);

        if ((599187 & dirty) == 599186 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            enabled = enabledDefault != 0 ? true : enabled;
            composer.startReplaceGroup(1849434622);
            Object rememberedValue = composer.rememberedValue();
            EmptyValue empty = Composers.EMPTY;
            // The expanded flag starts false and lives in a remembered MutableState, so its value
            // survives recomposition of this selector.
            if (rememberedValue == empty) {
                rememberedValue = ComposeUtils.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedValue);
            }
            final MutableState expanded = (MutableState) rememberedValue;
            Object rememberedValue2 = n0_2.k(1849434622, composer, false);
            // The FrameQueue is created the first time this slot is empty and then reused.
            if (rememberedValue2 == empty) {
                rememberedValue2 = new FrameQueue(0);
                composer.updateRememberedValue(rememberedValue2);
            }
            final FrameQueue queue = (FrameQueue) rememberedValue2;
            composer.endGroup(false);
            final Density density = (Density) composer.consume(CompositionLocals.localDensity);
            ComponentsKt.SettingsRow(
                    title,
                    subtitle,
                    null,
                    enabled,
                    0L,
                    ComposableLambdas.create(
                            1297235965,
                            new DropdownField(dataComponent, density, queue, expanded, options, selected, onSelect),
                            composer
                    ),
                    composer,
                    dirty & 14 | 196608 | dirty & 112 | dirty >> 6 & 7168,
                    20
            );
        }
        ScopeUpdate updateScope = composer.endRestartGroup();
        if (updateScope == null) return;
        updateScope.block = new ListInvoker(
                title, subtitle, options, selected, dataComponent, enabled, onSelect, changed, defaultFlags, 0
        );
    }

    public static final IntPair pairOf(final Object value, final String key) {
        // Arguments come as value then key, but the pair stores the key first: pairOf(5, "fps")
        // gives ("fps", 5).
        return new IntPair(key, value);
    }

    public static long doubleToRawLongBits(float d) {
        // Packs the float's raw bits into both halves of a long: 1.0f, whose bits are 0x3f800000,
        // gives 0x3f8000003f800000. No conversion to double takes place; renderHandleBitmap builds
        // the same packing inline for its (radius, radius) offsets.
        return (long) Float.floatToRawIntBits(d) << 32 | Float.floatToRawIntBits(d) & 0xffffffffL;
    }

    public static final void AudioBufferSection(
            final ControllerSettings settings,
            final ActionCallback onChange,
            Composer composer,
            final int changed
    ) {
        // Lays out two dropdowns in a top-aligned column: the minimum buffer from quickFrameRates
        // and the maximum from encoderFrameRates, each list widened to include the current setting
        // and labelled in ms.
        Intrinsics.checkParameter(settings, "settings");
        int maxBuffer = settings.maxAudioBuffer;
        int minBuffer = settings.minAudioBuffer;
        Intrinsics.checkParameter(onChange, "onChange");
        composer.startRestartGroup(-355648906);
        int ic = (composer.changedInstance(settings) ? 4 : 2) | changed | (composer.changedInstance(onChange) ? 32 : 16);
        if ((ic & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MeasurePolicy measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.TOP, Alignment.start, composer, 0);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalMap density = composer.currentLocalMap();
            Modifier2 modifier = UiKt.materialize(composer, ModifierCompanion.INSTANCE);
            NodeFactory constructor = ComposeUiNode.constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else composer.useNode();
            ComposeUtils.setNodeProperty(composer, measurePolicy, ComposeUiNode.setMeasurePolicy);
            ComposeUtils.setNodeProperty(composer, density, ComposeUiNode.setLocalMap);
            NodeSetter factory = ComposeUiNode.setCompositeKeyHash;
            if (composer.inserting ||
                    !Intrinsics.areEqual(
                            composer.rememberedValue(),
                            Integer.valueOf(hashCode)
                    )) {
                n0_2.v(hashCode, composer, hashCode, factory);
            }
            ComposeUtils.setNodeProperty(
                    composer, modifier, ComposeUiNode.setModifier
            );

            String titleMin = AppTheme.getString(
                    "settings.minimumAudioBuffer", new IntPair[0], composer);
            String descMin = AppTheme.getString("settings.minimumAudioBufferDescription", new IntPair[0], composer);
            // ensureContains makes the current minimum appear as an option even when it is not a
            // preset: 35 among 30 and 60 gives 30, 35, 60.
            List<Integer> minOptions = ensureContains(minBuffer, ScreenPresets.quickFrameRates);
            List<IntPair> minItems = new ArrayList<>(ListUtils.collectionSizeOrDefault(minOptions));
            for (int rate : minOptions) {
                // The option key is the bare number and the label appends " ms", so 30 becomes key
                // "30" with label "30 ms".
                minItems.add(new IntPair(String.valueOf(rate), rate + " ms"));
            }

            String selectedMin = String.valueOf(minBuffer);
            composer.startReplaceGroup(5004770);
            // The callback is rebuilt only when onChange is flagged changed; otherwise the
            // remembered MappedConsumer is reused, which keeps the dropdown's argument stable
            // between recompositions.
            boolean d = ((ic & 112) == 32);
            Object rememberedValue = composer.rememberedValue();
            EmptyValue empty = Composers.EMPTY;
            if (d || rememberedValue == empty) {
                rememberedValue = new MappedConsumer(onChange, 18);
                composer.updateRememberedValue(rememberedValue);
            }

            ActionCallback onMinChange = (ActionCallback) rememberedValue;
            composer.endGroup(false);
            SettingsDropdown(
                    titleMin, descMin, minItems, selectedMin, "setting-audio-min",
                    false, onMinChange, composer, 221184, 0
            );

            String titleMax = AppTheme.getString("settings.maximumAudioBuffer", new IntPair[0], composer);
            String descMax = AppTheme.getString("settings.maximumAudioBufferDescription", new IntPair[0], composer);
            List<Integer> maxOptions = ensureContains(maxBuffer, ScreenPresets.encoderFrameRates);
            List<IntPair> maxItems = new ArrayList<>(ListUtils.collectionSizeOrDefault(maxOptions));

            for (int rate : maxOptions)
                maxItems.add(new IntPair(String.valueOf(rate), rate + " ms"));

            String selectedMax = String.valueOf(maxBuffer);
            composer.startReplaceGroup(5004770);
            boolean d2 = ((ic & 112) == 32);
            Object rememberedValue2 = composer.rememberedValue();
            if (d2 || rememberedValue2 == empty) {
                rememberedValue2 = new MappedConsumer(onChange, 19);
                composer.updateRememberedValue(rememberedValue2);
            }
            ActionCallback onMaxChange = (ActionCallback) rememberedValue2;
            composer.endGroup(false);

            // This call passes default flag 32, so SettingsDropdown sets enabled to true, while
            // the minimum dropdown above passes 0 and keeps enabled false.
            SettingsDropdown(
                    titleMax, descMax, maxItems, selectedMax, "setting-audio-max",
                    false, onMaxChange, composer, 0x6000, 32
            );
            // Closes the column node opened by startReusableNode.
            composer.endGroup(true);
        }
        ScopeUpdate updateScope = composer.endRestartGroup();
        if (updateScope == null) return;
        updateScope.block = new SectionRestarter(
                settings, onChange, changed, 1
        );
    }

    public static final void VideoSettingsSection(
            final ControllerSettings settings,
            final ActionCallback onChange,
            Composer composer,
            final int changed
    ) {
        // Shows the saved stream settings as a column of rows: resolution, refresh rate, codec,
        // decoder, bitrate mode and, in manual mode only, a bandwidth limit. Each row gets a
        // remembered MappedConsumer wrapping onChange with its own number.
        Intrinsics.checkParameter(settings, "settings");
        String bitrateMode = settings.bitrateMode;
        int bitrate = settings.bitrate;
        String resolution = settings.resolution;
        Intrinsics.checkParameter(onChange, "onChange");
        composer.startRestartGroup(1532785311);
        int ic = (composer.changedInstance(settings) ? 4 : 2) | changed | (composer.changedInstance(onChange) ? 32 : 16);
        if ((ic & 19) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MeasurePolicy measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.TOP, Alignment.start, composer, 0);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalMap density = composer.currentLocalMap();
            Modifier2 modifier = UiKt.materialize(composer, ModifierCompanion.INSTANCE);
            NodeFactory constructor = ComposeUiNode.constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else composer.useNode();
            ComposeUtils.setNodeProperty(composer, measurePolicy, ComposeUiNode.setMeasurePolicy);
            ComposeUtils.setNodeProperty(composer, density, ComposeUiNode.setLocalMap);
            NodeSetter factory = ComposeUiNode.setCompositeKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(hashCode))) {
                n0_2.v(hashCode, composer, hashCode, factory);
            }
            ComposeUtils.setNodeProperty(composer, modifier, ComposeUiNode.setModifier);

            String resolutionTitle = AppTheme.getString("settings.resolution", new IntPair[0], composer);
            String resolutionDesc = AppTheme.getString("settings.resolutionDescription", new IntPair[0], composer);
            // Passing 2 with a null label makes resolutionOptions use its localized match-client
            // label.
            ArrayList resolutionItems = resolutionOptions(resolution, null, composer, 2);
            composer.startReplaceGroup(5004770);
            int callbackFlags = ic & 112;
            // callbackFlags is computed once; each row's callback is rebuilt only when it shows
            // onChange as changed.
            boolean d = callbackFlags == 32;
            Object rememberedValue = composer.rememberedValue();
            EmptyValue empty = Composers.EMPTY;
            if (d || rememberedValue == empty) {
                rememberedValue = new MappedConsumer(onChange, 20);
                composer.updateRememberedValue(rememberedValue);
            }
            ActionCallback onResolution = (ActionCallback) rememberedValue;
            composer.endGroup(false);
            SettingsSelector(resolutionTitle, resolutionDesc, resolutionItems, resolution, "setting-resolution",
                    false, onResolution, composer, 221184, 0);

            // Refresh choices depend on the chosen resolution, and the selected value comes from
            // closestRefreshRate over that same list rather than from the stored rate directly.
            Iterable rates = ScreenPresets.refreshRatesForResolution(resolution);
            String refreshTitle = AppTheme.getString("settings.refreshRate", new IntPair[0], composer);
            String refreshDesc = AppTheme.getString("settings.refreshRateDescription", new IntPair[0], composer);
            ArrayList refreshItems = new ArrayList<>(ListUtils.collectionSizeOrDefault(rates));
            for (Object rate : rates) {
                int value = ((Number) rate).intValue();
                refreshItems.add(new IntPair(String.valueOf(value), value + " Hz"));
            }
            List presets = ScreenPresets.presets;
            String selectedRefresh = String.valueOf(ScreenPresets.closestRefreshRate(settings.refreshRate,
                    ScreenPresets.refreshRatesForResolution(resolution)));
            composer.startReplaceGroup(5004770);
            boolean d2 = callbackFlags == 32;
            Object rememberedValue2 = composer.rememberedValue();
            if (d2 || rememberedValue2 == empty) {
                rememberedValue2 = new MappedConsumer(onChange, 21);
                composer.updateRememberedValue(rememberedValue2);
            }
            ActionCallback onRefresh = (ActionCallback) rememberedValue2;
            composer.endGroup(false);
            SettingsSelector(refreshTitle, refreshDesc, refreshItems, selectedRefresh, "setting-refresh",
                    false, onRefresh, composer, 24576, 32);

            String codecTitle = AppTheme.getString("settings.videoCodec", new IntPair[0], composer);
            String codecDesc = AppTheme.getString("settings.videoCodecDescription", new IntPair[0], composer);
            List codecItems = codecOptions(composer);
            String codec = settings.codec;
            composer.startReplaceGroup(5004770);
            boolean d3 = callbackFlags == 32;
            Object rememberedValue3 = composer.rememberedValue();
            if (d3 || rememberedValue3 == empty) {
                rememberedValue3 = new MappedConsumer(onChange, 14);
                composer.updateRememberedValue(rememberedValue3);
            }
            ActionCallback onCodec = (ActionCallback) rememberedValue3;
            composer.endGroup(false);
            SettingsDropdown(codecTitle, codecDesc, codecItems, codec, "setting-codec",
                    false, onCodec, composer, 24576, 32);

            String decoderTitle = AppTheme.getString("settings.decoder", new IntPair[0], composer);
            String decoderDesc = AppTheme.getString("settings.decoderDescription", new IntPair[0], composer);
            List decoderItems = decoderOptions(composer);
            // The boolean softwareDecoder is mapped onto the keys "software" and "hardware" that
            // decoderOptions uses.
            String decoder = settings.softwareDecoder ? "software" : "hardware";
            composer.startReplaceGroup(5004770);
            boolean d4 = callbackFlags == 32;
            Object rememberedValue4 = composer.rememberedValue();
            if (d4 || rememberedValue4 == empty) {
                rememberedValue4 = new MappedConsumer(onChange, 15);
                composer.updateRememberedValue(rememberedValue4);
            }
            ActionCallback onDecoder = (ActionCallback) rememberedValue4;
            composer.endGroup(false);
            SettingsDropdown(decoderTitle, decoderDesc, decoderItems, decoder, "setting-decoder",
                    false, onDecoder, composer, 24576, 32);

            String modeTitle = AppTheme.getString("settings.bitrateMode", new IntPair[0], composer);
            String modeDesc = AppTheme.getString("settings.bitrateModeDescription", new IntPair[0], composer);
            IntPair[] modes = new IntPair[2];
            String autoLabel = AppTheme.getString("settings.automaticRecommended", new IntPair[0], composer);
            modes[0] = new IntPair("auto", autoLabel);
            String manualLabel = AppTheme.getString("settings.manual", new IntPair[0], composer);
            modes[1] = new IntPair("manual", manualLabel);
            List modeItems = ArrayLists.listOf(modes);
            composer.startReplaceGroup(5004770);
            boolean d5 = callbackFlags == 32;
            Object rememberedValue5 = composer.rememberedValue();
            if (d5 || rememberedValue5 == empty) {
                rememberedValue5 = new MappedConsumer(onChange, 16);
                composer.updateRememberedValue(rememberedValue5);
            }
            ActionCallback onMode = (ActionCallback) rememberedValue5;
            composer.endGroup(false);
            SettingsDropdown(modeTitle, modeDesc, modeItems, bitrateMode, "setting-bitrate-mode",
                    false, onMode, composer, 24576, 32);

            // The manual-only block sits in its own replace group, so it can appear or disappear
            // as a unit when the mode changes.
            composer.startReplaceGroup(202192136);
            if (bitrateMode.equals("manual")) {
                String bitrateTitle = AppTheme.getString("settings.bandwidthLimit", new IntPair[0], composer);
                String bitrateDesc = AppTheme.getString("settings.bandwidthLimitDescription", new IntPair[0], composer);
                // The stored bitrate is added to the options if missing, and labels append "
                // Mbps".
                Iterable bitrates = ensureContains(bitrate, ScreenPresets.bitrateOptions);
                ArrayList bitrateItems = new ArrayList<>(ListUtils.collectionSizeOrDefault(bitrates));
                for (Object rate : bitrates) {
                    int value = ((Number) rate).intValue();
                    bitrateItems.add(new IntPair(String.valueOf(value), value + " Mbps"));
                }
                String selectedBitrate = String.valueOf(bitrate);
                composer.startReplaceGroup(5004770);
                boolean d6 = callbackFlags == 32;
                Object rememberedValue6 = composer.rememberedValue();
                if (d6 || rememberedValue6 == empty) {
                    rememberedValue6 = new MappedConsumer(onChange, 17);
                    composer.updateRememberedValue(rememberedValue6);
                }
                ActionCallback onBitrate = (ActionCallback) rememberedValue6;
                composer.endGroup(false);
                SettingsSelector(bitrateTitle, bitrateDesc, bitrateItems, selectedBitrate, "setting-bitrate",
                        false, onBitrate, composer, 24576, 32);
            }
            composer.endGroup(false);
            composer.endGroup(true);
        }
        ScopeUpdate updateScope = composer.endRestartGroup();
        if (updateScope == null) return;
        updateScope.block = new SectionRestarter(settings, onChange, changed, 0);
    }

    public static final void SessionVideoSettings(
            final ViewConfig view,
            final SessionController controller,
            final int maxRefreshRate,
            Composer composer,
            final int changed
    ) {
        // Session counterpart of VideoSettingsSection: reads a ViewConfig, sends changes through
        // StreamSettingsHandler on the controller, caps refresh choices at maxRefreshRate and puts
        // an auto entry ahead of fixed bitrates.
        Intrinsics.checkParameter(view, "view");
        int bitrate = view.bitrate;
        int refreshRate = view.refreshRate;
        String resolutionMode = view.resolutionMode;
        int height = view.height;
        int width = view.width;
        String bitrateMode = view.bitrateMode;
        Intrinsics.checkParameter(controller, "controller");
        composer.startRestartGroup(-351899144);
        // The body is skipped only when view, controller and maxRefreshRate are all flagged
        // unchanged and the composer is skipping.
        if (((changed | (composer.changedInstance(view) ? 4 : 2) | (composer.changedInstance(controller) ? 32 : 16)
                | (composer.changedInt(maxRefreshRate) ? 256 : 128)) & 147) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MeasurePolicy measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.spacedBy(10), Alignment.start,
                    composer, 6);
            int hashCode = Long.hashCode(composer.compoundKeyHash);
            LocalMap density = composer.currentLocalMap();
            Modifier2 modifier = UiKt.materialize(composer, ModifierCompanion.INSTANCE);
            NodeFactory constructor = ComposeUiNode.constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else composer.useNode();
            ComposeUtils.setNodeProperty(composer, measurePolicy, ComposeUiNode.setMeasurePolicy);
            ComposeUtils.setNodeProperty(composer, density, ComposeUiNode.setLocalMap);
            NodeSetter factory = ComposeUiNode.setCompositeKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(hashCode))) {
                n0_2.v(hashCode, composer, hashCode, factory);
            }
            ComposeUtils.setNodeProperty(composer, modifier, ComposeUiNode.setModifier);

            // Example: width 1280 and height 720 select "1280x720"; resolution mode "client" or
            // "host" replaces that with the mode itself, matching the fixed options' keys.
            String selectedResolution = width + "x" + height;
            if (resolutionMode.equals("client") || resolutionMode.equals("host")) {
                selectedResolution = resolutionMode;
            }
            String matchClient = AppTheme.getString("settings.matchClientResolution", new IntPair[0], composer);
            composer.startReplaceGroup(-311414483);
            // The fallback text is appended to the match-client label only when resourceFallback
            // is set; the replace group isolates that conditional lookup.
            String fallback = view.resourceFallback
                    ? AppTheme.getString("windowsUi.automaticResourceFallback", new IntPair[0], composer)
                    : "";
            composer.endGroup(false);
            String clientLabel = matchClient + fallback;
            String resolutionTitle = AppTheme.getString("settings.resolution", new IntPair[0], composer);
            ArrayList resolutionItems = resolutionOptions(selectedResolution, clientLabel, composer, 0);
            composer.startReplaceGroup(5004770);
            // Handlers are keyed on the controller instance, so a new controller yields new
            // handlers.
            boolean d = composer.changedInstance(controller);
            Object rememberedValue = composer.rememberedValue();
            EmptyValue empty = Composers.EMPTY;
            if (d || rememberedValue == empty) {
                rememberedValue = new StreamSettingsHandler(controller, 3);
                composer.updateRememberedValue(rememberedValue);
            }
            ActionCallback onResolution = (ActionCallback) rememberedValue;
            composer.endGroup(false);
            SettingsSelector(resolutionTitle, null, resolutionItems, selectedResolution, "session-resolution",
                    false, onResolution, composer, 24624, 32);

            String refreshTitle = AppTheme.getString("settings.refreshRate", new IntPair[0], composer);
            // The current rate is added before filtering, so it stays only if it is at most
            // maxRefreshRate. Example: rates 30, 60 and 120 with current 60 and a maximum of 90
            // give options 30 and 60.
            Iterable rates = ensureContains(refreshRate, ScreenPresets.refreshRatesFor(width, height));
            ArrayList allowedRates = new ArrayList<>();
            for (Object rate : rates) {
                if (((Number) rate).intValue() <= maxRefreshRate) {
                    allowedRates.add(rate);
                }
            }
            ArrayList refreshItems = new ArrayList<>(ListUtils.collectionSizeOrDefault(allowedRates));
            int size = allowedRates.size();
            int index = 0;
            while (index < size) {
                Object rate = allowedRates.get(index);
                index++;
                int value = ((Number) rate).intValue();
                refreshItems.add(new IntPair(String.valueOf(value), value + " Hz"));
            }
            String selectedRefresh = String.valueOf(refreshRate);
            composer.startReplaceGroup(5004770);
            boolean d2 = composer.changedInstance(controller);
            Object rememberedValue2 = composer.rememberedValue();
            if (d2 || rememberedValue2 == empty) {
                rememberedValue2 = new StreamSettingsHandler(controller, 4);
                composer.updateRememberedValue(rememberedValue2);
            }
            ActionCallback onRefresh = (ActionCallback) rememberedValue2;
            composer.endGroup(false);
            SettingsSelector(refreshTitle, null, refreshItems, selectedRefresh, "session-refresh",
                    false, onRefresh, composer, 24624, 32);

            composer.startReplaceGroup(-311389723);
            // Below 480 a note is shown in 12 sp secondary text, with the limit passed as the fps
            // argument of the localized string.
            if (maxRefreshRate < 480) {
                IntPair[] args = new IntPair[1];
                Integer fps = maxRefreshRate;
                args[0] = new IntPair("fps", fps);
                String limitText = AppTheme.getString("android.featureFrameRateLimit", args, composer);
                long fontSize = TextUnits.sp(12);
                Texts.text(limitText, null, AppColors.secondaryText, fontSize, null, null, 0L, null, 0L, 0, false, 0,
                        0, null, composer, 3072, 0, 131058);
            }
            composer.endGroup(false);

            String codecTitle = AppTheme.getString("settings.videoCodec", new IntPair[0], composer);
            List codecItems = codecOptions(composer);
            String codec = view.codec;
            composer.startReplaceGroup(5004770);
            boolean d3 = composer.changedInstance(controller);
            Object rememberedValue3 = composer.rememberedValue();
            if (d3 || rememberedValue3 == empty) {
                rememberedValue3 = new StreamSettingsHandler(controller, 5);
                composer.updateRememberedValue(rememberedValue3);
            }
            ActionCallback onCodec = (ActionCallback) rememberedValue3;
            composer.endGroup(false);
            SettingsDropdown(codecTitle, null, codecItems, codec, "session-codec",
                    false, onCodec, composer, 24624, 32);

            String decoderTitle = AppTheme.getString("settings.decoder", new IntPair[0], composer);
            List decoderItems = decoderOptions(composer);
            String decoder = view.softwareDecoder ? "software" : "hardware";
            composer.startReplaceGroup(5004770);
            boolean d4 = composer.changedInstance(controller);
            Object rememberedValue4 = composer.rememberedValue();
            if (d4 || rememberedValue4 == empty) {
                rememberedValue4 = new StreamSettingsHandler(controller, 6);
                composer.updateRememberedValue(rememberedValue4);
            }
            ActionCallback onDecoder = (ActionCallback) rememberedValue4;
            composer.endGroup(false);
            SettingsDropdown(decoderTitle, null, decoderItems, decoder, "session-decoder",
                    false, onDecoder, composer, 24624, 32);

            List sessionBitrates = ScreenPresets.sessionBitrates;
            // In manual mode the stored bitrate is merged into the list; otherwise the first
            // session bitrate is used, which is already present, so the list comes back unchanged.
            Iterable bitrates = ensureContains(bitrateMode.equals("manual")
                    ? bitrate
                    : ((Number) sessionBitrates.get(0)).intValue(), sessionBitrates);
            String bitrateTitle = AppTheme.getString("settings.bandwidthLimit", new IntPair[0], composer);
            // The auto label's key depends on the mode, and both variants are filled with
            // recommendedBitrate.
            String autoKey = bitrateMode.equals("manual")
                    ? "windowsUi.automaticRecommendedBitrate"
                    : "overlay.bitrateAutomaticNow";
            IntPair[] bitrateArgs = new IntPair[1];
            Integer recommended = view.recommendedBitrate;
            bitrateArgs[0] = new IntPair("bitrate", recommended);
            String autoLabel = AppTheme.getString(autoKey, bitrateArgs, composer);
            // Selection is "auto" unless the mode is manual, where it becomes the bitrate as text;
            // the auto entry stays first in either case.
            String selectedBitrate = "auto";
            List autoItems = GroupSecurityKt.singletonList(new IntPair("auto", autoLabel));
            ArrayList bitrateItems = new ArrayList<>(ListUtils.collectionSizeOrDefault(bitrates));
            for (Object rate : bitrates) {
                int value = ((Number) rate).intValue();
                bitrateItems.add(new IntPair(String.valueOf(value), value + " Mbps"));
            }
            ArrayList allBitrateItems = CollectionUtils.plus(autoItems, bitrateItems);
            if (bitrateMode.equals("manual")) {
                selectedBitrate = String.valueOf(bitrate);
            }
            composer.startReplaceGroup(5004770);
            boolean d5 = composer.changedInstance(controller);
            Object rememberedValue5 = composer.rememberedValue();
            if (d5 || rememberedValue5 == empty) {
                rememberedValue5 = new StreamSettingsHandler(controller, 7);
                composer.updateRememberedValue(rememberedValue5);
            }
            ActionCallback onBitrate = (ActionCallback) rememberedValue5;
            composer.endGroup(false);
            SettingsSelector(bitrateTitle, null, allBitrateItems, selectedBitrate, "session-bitrate",
                    false, onBitrate, composer, 24624, 32);
            composer.endGroup(true);
        }
        ScopeUpdate updateScope = composer.endRestartGroup();
        if (updateScope == null) return;
        updateScope.block = new ActionHandler(view, controller, maxRefreshRate, changed);
    }

    public static final boolean hasTrueProperty(final Object value, final String property) {
        // True only when the property equals Boolean true; values such as 1 or "true" do not
        // count.
        return Intrinsics.areEqual(ScriptValues.getProperty(value, property), true);
    }

    public static final List codecOptions(Composer composer) {
        // Only the auto label is localized; the codec names are shown verbatim, and the keys are
        // the strings stored in settings.codec and view.codec.
        composer.startReplaceGroup(280843783);
        IntPair[] options = new IntPair[3];
        String auto = AppTheme.getString("settings.auto", new IntPair[0], composer);
        options[0] = new IntPair("auto", auto);
        options[1] = new IntPair("hevc", "H.265 / HEVC");
        options[2] = new IntPair("h264", "H.264");
        List result = ArrayLists.listOf(options);
        composer.endGroup(false);
        return result;
    }

    public static final List decoderOptions(Composer composer) {
        // Hardware comes first, and its keys match the strings the settings sections derive from
        // softwareDecoder.
        composer.startReplaceGroup(-1711036519);
        List<IntPair> result = ArrayLists.listOf(
                new IntPair[]{
                        new IntPair("hardware", AppTheme.getString("settings.hardwareRecommended", new IntPair[0], composer)),
                        new IntPair("software", AppTheme.getString("settings.decoderSoftware", new IntPair[0], composer))
                }
        );
        composer.endGroup(false);
        return result;
    }

    public static final List ensureContains(final int value, final List options) {
        // Returns the same list when the value is present, keeping its order; otherwise a new
        // sorted list with the value added. Example: [30, 60] with 45 gives [30, 45, 60], while
        // [60, 30] with 30 stays [60, 30].
        if (options.contains(value)) {
            return options;
        }
        return CollectionUtils.sorted(CollectionUtils.plusElement(options, value));
    }

    public static int roundToInt(final double x) {
        // NaN throws and values beyond the int range saturate; everything else uses Math.round,
        // which rounds halves toward positive infinity: 2.5 gives 3 and -2.5 gives -2.
        if (Double.isNaN(x)) throw new IllegalArgumentException("Cannot round NaN value.");

        if (x > Integer.MAX_VALUE) return Integer.MAX_VALUE;
        if (x < Integer.MIN_VALUE) return Integer.MIN_VALUE;
        return (int) Math.round(x);
    }

    public static final long tagLong(long value) {
        int zero = Duration.ZERO;
        int constant = Constants.MARKER;
        // Shifts left and sets the low bit, so 5 becomes 11; toDurationNanos relies on this to
        // mark millisecond values, while its nanosecond values keep the low bit 0.
        return (value << 1) + 1L;
    }

    public static final long toDurationNanos(
            long duration,
            final TimeScale unit
    ) {
        // Encodes a duration given in unit as a long whose low bit tags the unit: values within
        // the nanosecond limit become nanoseconds shifted left, others become clamped milliseconds
        // through tagLong.
        Intrinsics.checkParameter(unit, "unit");
        TimeScale ns = TimeScale.NANOSECONDS;
        Intrinsics.checkParameter(ns, "sourceUnit");
        TimeUnit sourceUnit = unit.timeUnit;
        TimeUnit nanoUnit = ns.timeUnit;
        // sourceMax is the nanosecond limit expressed in the source unit, truncated, so the range
        // test needs no conversion of the input first.
        long sourceMax = sourceUnit.convert(4611686018426999999L, nanoUnit);

        if (-sourceMax <= duration && duration <= sourceMax) {
            // Example: 3 seconds is within range, converts to 3,000,000,000 ns and is stored as
            // 6,000,000,000 with a 0 low bit.
            long scaled = nanoUnit.convert(duration, sourceUnit) << 1;
            int zero = Duration.ZERO;
            int constant = Constants.MARKER;
            return scaled;
        }

        TimeScale f = TimeScale.MILLISECONDS;
        Intrinsics.checkParameter(f, "targetUnit");
        // Out-of-range input is converted to milliseconds, which TimeUnit.convert saturates at the
        // long limits, then clamped to the given bounds and tagged.
        return tagLong(GroupScreensKt.clampLong(f.timeUnit.convert(duration, sourceUnit),
                -4611686018427387903L, 4611686018427387903L));
    }

    public static int roundFloatToInt(final float x) {
        if (Float.isNaN(x)) throw
                new IllegalArgumentException("Cannot round NaN value.");

        // Math.round on a float returns an int and saturates at the int limits, so only NaN needs
        // an explicit check; 2.5f gives 3.
        return Math.round(x);
    }

    // --- JSON ---
    public static void writeJsonValue(Object value, StringBuilder out, int depth) {
        // Dispatches on runtime type: null, String, Boolean, the integer types, Double, Float,
        // Map, Iterable and object arrays; anything else, such as a Character or BigDecimal, is
        // rejected with its class name. depth grows by one per container level, and depth 129 or
        // more throws.
        if (depth > 128) throw
                new IllegalArgumentException("JSON nesting deeper than 128 levels");
        if (value == null) {
            out.append("null");
            return;
        }
        if (value instanceof String s) {
            writeJsonString(s, out);
            return;
        }
        if (value instanceof Boolean b) {
            out.append(b ? "true" : "false");
            return;
        }
        // Long, Integer, Short and Byte all go through writeJsonLong, so each is held to the ±2^53
        // range.
        if (value instanceof Long l) {
            writeJsonLong(l, out);
            return;
        }
        if (value instanceof Integer
                || value instanceof Short
                || value instanceof Byte) {
            writeJsonLong(((Number) value).longValue(), out);
            return;
        }
        if (value instanceof Double) {
            out.append(formatDouble(((Number) value).doubleValue()));
            return;
        }
        if (value instanceof Float) {
            // A Float is widened to double first, so 0.1f prints as 0.10000000149011612, the
            // shortest text for the widened double, not as 0.1.
            out.append(formatDouble(((Number) value).floatValue()));
            return;
        }
        if (value instanceof Map<?, ?>) {
            List<IntPair> entries = new ArrayList<>();

            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object key = entry.getKey();
                Object v = entry.getValue();
                String str = key instanceof String ? (String) key : null;
                // A null or non-String key stops serialization with an exception; text already
                // appended to out is not removed.
                if (str == null) throw new IllegalArgumentException(
                        "Object keys must be strings"
                );
                entries.add(new IntPair(str, v));
            }
            // Entries are ordered by the CompositeComparator rather than by the map's iteration
            // order, so the output order does not depend on which Map implementation is passed.
            List<IntPair> sorted = CollectionUtils.sortedWith(
                    entries,
                    new CompositeComparator(0, new MultiLambda(5))
            );
            out.append('{');
            boolean first = true;
            for (IntPair entry : sorted) {
                String key = (String) entry.first;
                Object val = entry.second;
                // A comma goes before each entry except the first, so an empty map prints {}.
                boolean missingFirst = !first;
                if (missingFirst) out.append(',');

                writeJsonString(key, out);
                out.append(':');
                // Object values are written one level deeper, the same as array elements.
                writeJsonValue(val, out, depth + 1);
                first = false;
            }
            out.append('}');
            return;
        }

        if (value instanceof Iterable<?>) {
            writeJsonArray((Iterable<?>) value, out, depth);
            return;
        }

        if (value instanceof Object[]) {
            // Object arrays are wrapped as an Iterable, an empty one as EmptyList printing [].
            // Primitive arrays such as int[] are not Object[] and reach the exception below.
            Object[] array = (Object[]) value;
            writeJsonArray(
                    array.length == 0 ? EmptyList.INSTANCE : new ArrayIterable(1, array),
                    out,
                    depth
            );
            return;
        }

        throw new IllegalArgumentException(
                "Unsupported JSON value type: " + value.getClass().getName()
        );
    }

    public static void writeJsonArray(
            final Iterable<?> values,
            final StringBuilder out,
            final int depth
    ) {
        // Elements are written at depth + 1, so nested arrays count toward the same 128-level
        // limit as nested objects.
        out.append('[');
        boolean first = true;

        for (Object element : values) {
            if (!first) out.append(',');
            writeJsonValue(element, out, depth + 1);
            first = false;
        }

        out.append(']');
    }

    public static void writeJsonLong(final long value, final StringBuilder out) {
        // Rejects values below -2^53 or above 2^53; both bounds are accepted, so 9007199254740992
        // prints and 9007199254740993 throws.
        if (-9007199254740992L > value || value >= 9007199254740993L) {
            throw new IllegalArgumentException(
                    ("integer outside the JavaScript safe range (|value| <= 2^53): " + value)
                            .toString());
        }
        out.append(value);
    }

    public static int readIntBE(final int off, final byte[] data) {
        // Inverse of writeIntBE. The first byte needs no mask because shifting it left by 24
        // discards its sign-extended bits; the other three are masked to stay unsigned. Bytes ff
        // 00 00 01 read as -16777215.
        return (
                data[off] << 0x18 |
                        (data[off + 1] & 0xff) << 0x10 |
                        (data[off + 2] & 0xff) << 8 |
                        (data[off + 3] & 0xff)
        );
    }

    public static void checkHeaderName(String name) {
        // Names must be non-empty and use only visible ASCII from '!' (33) to '~' (126), so
        // spaces, tabs, control and non-ASCII characters fail. The message gives the character in
        // hex, its index and the name: "Bad Name" reports 0x20 at 3.
        if (!(name.length() > 0)) throw new IllegalArgumentException("name is empty");

        int size = name.length();

        int iterator2 = 0;
        while (iterator2 < size) {
            int index = iterator2;
            char c = name.charAt(iterator2++);
            if (!((126 >= c) && (33 <= c)))
                throw new IllegalArgumentException(Util.format(
                        "Unexpected char %#04x at %d in header name: %s", (int) c, index, name
                ));
        }
    }

    public static void checkHeaderValue(String value, String name) {
        // Values may be empty and may hold tab, space and visible ASCII up to '~'; DEL, other
        // control characters and non-ASCII fail.
        int size = value.length();

        int iterator2 = 0;
        while (iterator2 < size) {
            int index = iterator2;
            char c = value.charAt(iterator2++);

            // The value is left out of the message when Util.isSensitiveHeader reports the name as
            // sensitive, so its content is not copied into the exception text.
            if (c != '\t' && (' ' > c || c >= '\u007f')) throw new IllegalArgumentException(
                    Util.format("Unexpected char %#04x at %d in %s value", Integer.valueOf(c),
                            Integer.valueOf(index), name)
                            + (Util.isSensitiveHeader(name) ? "" : ": " + value)
            );
        }
    }

    /** Parse one raw shared-group record; null for malformed host data. */
    public static PublicGroup parseGroup(final Object value) {
        // Each field is read defensively: id must come back from asString, name goes through
        // stringOrDefault with 48 and an empty default, and mode must be a String in
        // GroupPolicy.MODES or it becomes "private".
        GroupState g = GroupState.EMPTY;
        String id = GroupScreensKt.asString(
                ScriptValues.getProperty(value, "groupId"));
        String name = GroupScreensKt.stringOrDefault(48,
                ScriptValues.getProperty(value, "name"), "");
        List modes = GroupPolicy.MODES;
        Object rawMode = ScriptValues.getProperty(value, "mode");
        String mode = rawMode instanceof String &&
                GroupPolicy.MODES.contains(rawMode) ?
                (String) rawMode : "private";
        // onlineMembers defaults to 0.0 and is clamped into 0 to 100000, so -5 gives 0 and 250000
        // gives 100000.
        double onlineMembers = ScriptValues.clampMin(0.0,
                ScriptValues.clampMax(100000.0, ScriptValues.asDouble(
                        ScriptValues.getProperty(value, "onlineMembers"), 0.0)));
        GroupPolicy policy = VectorIconUtils.parsePolicy(
                ScriptValues.getProperty(value, "policy"));
        // A missing id, an empty name or an unparsable policy yields null, whereas a bad mode or
        // member count is corrected instead.
        return id == null || name.length() == 0 || policy == null ? null :
                new PublicGroup(id, name, mode, policy, onlineMembers);
    }

    public static final void markIdle(final TransitionHolder holder) {
        // Sets the holder's transition phase to IDLE regardless of its current phase.
        TransitionPhase idle = TransitionPhase.IDLE;
        holder.state.setValue(idle);
    }

    public static SlotMap newMultiMap() {
        // Returns a new empty map of the kind putAccumulate, removeIfEqual and removeValue operate
        // on.
        long[] emptyMetadata = SlotMaps.EMPTY_METADATA;
        return new SlotMap();
    }

    public static FontEmojiConfig defaultEmojiConfig(Context context) {
        // Looks for an emoji font content provider and builds a font-based emoji config from it;
        // returns null when no system provider is found or its package cannot be read.
        PackageManager packageManager = context.getPackageManager();
        GroupSecurityKt.requireNonNull(packageManager, "Package manager required to locate emoji font provider");
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        int index = 0;
        Iterator<ResolveInfo> iterator = packageManager.queryIntentContentProviders(intent, 0).iterator();
        FontEmojiConfig none;
        ProviderInfo info;
        // pick the first provider that belongs to a system app
        while (true) {
            // Entries whose providerInfo is null are skipped; when the iterator runs out, info is
            // reset to null, so a non-system provider seen last is not used.
            boolean hasNext = iterator.hasNext();
            none = null;
            if (!hasNext) {
                info = null;
                break;
            }
            info = iterator.next().providerInfo;
            if (info == null) {
                continue;
            }
            ApplicationInfo applicationInfo = info.applicationInfo;
            if (applicationInfo != null && (applicationInfo.flags & 1) == 1) {
                break;
            }
        }
        FontQuery query;
        if (info != null) {
            try {
                String authority = info.authority;
                String packageName = info.packageName;
                // Flag 64 is PackageManager.GET_SIGNATURES; each signature's bytes go into one
                // list, which is wrapped in a one-element list as the query's certificates.
                Signature[] signatures = packageManager.getPackageInfo(packageName, 64).signatures;
                ArrayList list = new ArrayList<>();
                int length = signatures.length;
                for (; index < length; index++) {
                    list.add(signatures[index].toByteArray());
                }
                List certificates = Collections.singletonList(list);
                query = new FontQuery(authority, packageName, "emojicompat-emoji-font", certificates);
            } catch (PackageManager.NameNotFoundException e) {
                // A package that cannot be found between the query and this lookup is logged with
                // Log.wtf and treated as having no provider.
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
                query = null;
            }
        } else {
            query = null;
        }
        return query != null ? new FontEmojiConfig(new FontMetadataLoader(context, query)) : none;
    }

    // Draws the filled handle shape into a shared, reusable bitmap.
    public static final BitmapImage renderHandleBitmap(final CacheScope scope, final float radius) {
        // The int cast applies before doubling, so radius 10.3 gives ceil 11 and a size of 22 on
        // each side.
        int size = (int) (float) Math.ceil(radius) * 2;
        BitmapImage image = VectorIconUtils.shadowBitmap;
        BitmapCanvas canvas = VectorIconUtils.shadowCanvas;
        DrawScopeImpl drawScope = VectorIconUtils.shadowDrawScope;
        reuse: {
            // The shared bitmap is reused when it is at least size on both sides, so a reused
            // bitmap may be larger than size; otherwise a new square bitmap and its canvas replace
            // the shared ones.
            if (image != null && canvas != null) {
                Bitmap bitmap = image.bitmap;
                if (size <= bitmap.getWidth() && size <= bitmap.getHeight()) {
                    break reuse;
                }
            }
            image = GraphicsFactory.createBitmap(size, size, 1);
            VectorIconUtils.shadowBitmap = image;
            canvas = GraphicsFactory.canvasFor(image);
            VectorIconUtils.shadowCanvas = canvas;
        }
        // The draw scope is created once and then kept, independent of the bitmap's size.
        if (drawScope == null) {
            drawScope = new DrawScopeImpl();
            VectorIconUtils.shadowDrawScope = drawScope;
        }
        DrawParams params = drawScope.drawParams;
        Direction layoutDirection = scope.drawNode.getLayoutDirection();
        Bitmap bitmap = image.bitmap;
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // The draw area is the whole bitmap, packed as width and height float bits, so a larger
        // reused bitmap is covered entirely by the first rect.
        long bitmapSize = (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL;
        // The scope's previous density, direction, canvas and size are saved here and put back
        // after drawing, leaving the shared draw scope as it was found.
        Density oldDensity = params.density;
        Direction oldDirection = params.layoutDirection;
        CanvasBase oldCanvas = params.canvas;
        long oldSize = params.size;
        params.density = scope;
        params.layoutDirection = layoutDirection;
        params.canvas = canvas;
        params.size = bitmapSize;
        canvas.save();
        // Drawn in order: a rect over the full area, then a square from the origin to (radius,
        // radius), then a circle of that radius centred at (radius, radius); the square fills the
        // circle's top-left quarter, giving the shape one square corner.
        DrawScopes.drawRect(drawScope, ColorValues.BACKGROUND, 0L, drawScope.size(), 58);
        DrawScopes.drawRect(drawScope, GraphicsFactory.color(4278190080L), 0L,
                (long) Float.floatToRawIntBits(radius) << 32 | Float.floatToRawIntBits(radius) & 0xffffffffL, 120);
        DrawScopes.drawCircle(drawScope, GraphicsFactory.color(4278190080L), radius,
                (long) Float.floatToRawIntBits(radius) << 32 | Float.floatToRawIntBits(radius) & 0xffffffffL, null, 120);
        canvas.restore();
        params.density = oldDensity;
        params.layoutDirection = oldDirection;
        params.canvas = oldCanvas;
        params.size = oldSize;
        return image;
    }

    public static androidx.lifecycle.p0_2 createInstance(Class type) {
        // Instantiates a class through its no-argument constructor, which must be public; a
        // missing constructor, non-public access or a failed instantiation becomes a
        // RuntimeException naming the class.
        try {
            Constructor declaredConstructor;
            try {
                declaredConstructor = type.getDeclaredConstructor(null);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Cannot create an instance of " + type, e);
            }
            if (!Modifier.isPublic(declaredConstructor.getModifiers())) {
                throw new RuntimeException("Cannot create an instance of " + type);
            }
            try {
                // An exception thrown by the constructor itself arrives as
                // InvocationTargetException, which the inner catches do not handle, so it reaches
                // the outer catch.
                Object instance = declaredConstructor.newInstance(null);
                return (androidx.lifecycle.p0_2) instance;
            } catch (InstantiationException e) {
                throw new RuntimeException("Cannot create an instance of " + type, e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot create an instance of " + type, e);
            }
        } catch (Throwable thrown) {
            // The outer catch rethrows whatever arrives, wrapped exceptions and
            // InvocationTargetException alike, unchanged through sneakyThrow, so this method needs
            // no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    public static final boolean removeIfEqual(
            SlotMap map,
            final Object key,
            final Object value
    ) {
        // An entry holds either one value or a ValueSet. For a set the value is removed and the
        // key goes once the set is empty; for a single value the key is removed only when it
        // equals the given value. The result tells whether anything was removed.
        Object slot = map.get(key);

        // A null slot reports false without touching the map.
        if (slot == null) return false;

        if (slot instanceof ValueSet) {
            boolean removed = ((ValueSet) slot).remove(value);
            if (removed && ((ValueSet) slot).isEmpty()) map.remove(key);
            return removed;
        }

        if (!slot.equals(value)) return false;

        map.remove(key);
        return true;
    }

    // Removes the value from every entry; entries left empty are dropped.
    public static final void removeValue(SlotMap map, final Object value) {
        // Scans the map's metadata group by group, eight slots per long, visiting occupied slots;
        // a single value is matched by identity with ==, unlike removeIfEqual, which uses equals.
        long[] metadata = map.metadata;
        // Groups run from 0 to metadata.length - 2, so an array shorter than 2 means there is
        // nothing to scan.
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            while (true) {
                long slots = metadata[group];
                // Groups that fail this mask test are passed over without visiting their slots.
                if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                    // count is 8 for groups before the last and 7 for the last: when group <
                    // lastGroup the difference is negative, ~ makes it non-negative and >>> 31
                    // gives 0; at group == lastGroup, ~0 is -1 and >>> 31 gives 1.
                    int count = 8 - (~(group - lastGroup) >>> 31);
                    for (int j = 0; j < count; j++) {
                        // The low byte of slots is the current slot's control byte; values below
                        // 128 are read as occupied, and the shift by 8 below moves to the next
                        // slot.
                        if ((0xffL & slots) < 128L) {
                            int index = (group << 3) + j;
                            Object key = map.keys[index];
                            Object current = map.values[index];
                            boolean emptied;
                            if (current instanceof ValueSet) {
                                ValueSet set = (ValueSet) current;
                                set.remove(value);
                                emptied = set.isEmpty();
                            } else {
                                emptied = current == value;
                            }
                            if (emptied) {
                                map.removeAt(index);
                            }
                        }
                        slots >>= 8;
                    }
                    // A partial count only occurs in the last group, so returning here ends the
                    // scan after it.
                    if (count != 8) {
                        return;
                    }
                }
                if (group == lastGroup) {
                    return;
                }
                group++;
            }
        }
    }

    public static final void putAccumulate(
            SlotMap map,
            final Object key,
            final Object value
    ) {
        // A negative result is taken as the complement of a free slot, which ~slot recovers: -4
        // means free slot 3.
        int slot = map.findSlot(key);
        // Adds a value under a key without replacing earlier ones: the first value is stored
        // alone, a different second value turns the entry into a ValueSet holding both, later
        // values join that set, and adding the same instance again changes nothing.
        boolean isFree = slot < 0;
        Object current = (isFree) ? null : map.values[slot];

        Object newValue = value;
        if (current != null) {
            // The existing ValueSet is changed in place and the same set object is written back.
            if (current instanceof ValueSet) {
                ((ValueSet) current).add(value);
                newValue = current;
            } else if (current != value) {
                newValue = new ValueSet();
                ((ValueSet) newValue).add(current);
                ((ValueSet) newValue).add(value);
            } else {
                newValue = current;
            }
        }

        if (isFree) {
            int index = ~slot;
            map.keys[index] = key;
            map.values[index] = newValue;
        } else {
            map.values[slot] = newValue;
        }
    }

    // Squares a 256-bit number (8 words, least significant first) into a 512-bit result (16 words).
    public static void squareBigInt(final int[] x, final int[] zz) {
        // Each cross product x[i]·x[j] with i < j appears twice in the square, so it is added once
        // and the whole result doubled at the end; the diagonal squares x[i]² are stored shifted
        // right by one bit so that final left shift restores them.
        long x0 = x[0] & 0xffffffffL;
        int pos = 16;
        int carry = 0;
        int index = 7;
        // index runs from 7 down to 1, writing each square into zz[2·index+1] and zz[2·index]:
        // bits 33 to 63 go high and bits 1 to 32 go low, while carry keeps the square's low word
        // so its bit 0 becomes bit 31 of the next lower high word.
        while (true) {
            int next = index - 1;
            long xi = x[index] & 0xffffffffL;
            long square = xi * xi;
            zz[pos - 1] = carry << 31 | (int) (square >>> 33);
            pos -= 2;
            zz[pos] = (int) (square >>> 1);
            carry = (int) square;
            // After index 1, x[0]² is handled separately: its low word goes to zz[0] unshifted and
            // its bit 32 becomes bit 0 of zz[1], because the final doubling starts at word 1.
            if (next <= 0) {
                long sq0 = x0 * x0;
                zz[0] = (int) sq0;
                long x1 = x[1] & 0xffffffffL;
                long z2 = zz[2] & 0xffffffffL;
                // s1 adds the first cross product x1·x0 to the halved high part of x0² and the
                // carried bit; its low 32 bits, doubled, become zz[1].
                long s1 = x1 * x0 + (sq0 >>> 33 | carry << 31 & 0xffffffffL);
                int w1 = (int) s1;
                zz[1] = (int) (sq0 >>> 32) & 1 | w1 << 1;
                long x2 = x[2] & 0xffffffffL;
                long z3 = zz[3] & 0xffffffffL;
                int z4 = zz[4];
                // Each sN and pN below accumulates one 32-bit column of the halved result, and the
                // upper 32 bits of each sum, taken with >>> 32, carry into the next column.
                long s2 = x2 * x0 + (z2 + (s1 >>> 32));
                int w2 = (int) s2;
                zz[2] = w2 << 1 | w1 >>> 31;
                long p1 = n0_2.h(x2, x1, s2 >>> 32, z3);
                long s3 = (z4 & 0xffffffffL) + (p1 >>> 32);
                long x3 = x[3] & 0xffffffffL;
                long s4 = (zz[5] & 0xffffffffL) + (s3 >>> 32);
                long s5 = (zz[6] & 0xffffffffL) + (s4 >>> 32);
                long s6 = x3 * x0 + (p1 & 0xffffffffL);
                int w3 = (int) s6;
                // Each finished column is written doubled: its word shifted left by one, with the
                // top bit of the previous column's word shifted in as bit 0.
                zz[3] = w2 >>> 31 | w3 << 1;
                long p2 = n0_2.h(x3, x1, s6 >>> 32, s3 & 0xffffffffL);
                long p3 = n0_2.h(x3, x2, p2 >>> 32, s4 & 0xffffffffL);
                long s7 = s5 + (p3 >>> 32);
                long x4 = x[4] & 0xffffffffL;
                long s8 = (zz[7] & 0xffffffffL) + (s7 >>> 32);
                long s9 = (zz[8] & 0xffffffffL) + (s8 >>> 32);
                long s10 = x4 * x0 + (p2 & 0xffffffffL);
                int w4 = (int) s10;
                zz[4] = w3 >>> 31 | w4 << 1;
                long p4 = n0_2.h(x4, x1, s10 >>> 32, p3 & 0xffffffffL);
                long p5 = n0_2.h(x4, x2, p4 >>> 32, s7 & 0xffffffffL);
                long p6 = n0_2.h(x4, x3, p5 >>> 32, s8 & 0xffffffffL);
                long s11 = s9 + (p6 >>> 32);
                long x5 = x[5] & 0xffffffffL;
                long s12 = (zz[9] & 0xffffffffL) + (s11 >>> 32);
                long s13 = (zz[10] & 0xffffffffL) + (s12 >>> 32);
                long s14 = x5 * x0 + (p4 & 0xffffffffL);
                int w5 = (int) s14;
                zz[5] = w4 >>> 31 | w5 << 1;
                long p7 = n0_2.h(x5, x1, s14 >>> 32, p5 & 0xffffffffL);
                long p8 = n0_2.h(x5, x2, p7 >>> 32, p6 & 0xffffffffL);
                long p9 = n0_2.h(x5, x3, p8 >>> 32, s11 & 0xffffffffL);
                long p10 = n0_2.h(x5, x4, p9 >>> 32, s12 & 0xffffffffL);
                long s15 = s13 + (p10 >>> 32);
                long x6 = x[6] & 0xffffffffL;
                long s16 = (zz[11] & 0xffffffffL) + (s15 >>> 32);
                long s17 = (zz[12] & 0xffffffffL) + (s16 >>> 32);
                long s18 = x6 * x0 + (p7 & 0xffffffffL);
                int w6 = (int) s18;
                zz[6] = w5 >>> 31 | w6 << 1;
                long p11 = n0_2.h(x6, x1, s18 >>> 32, p8 & 0xffffffffL);
                long p12 = n0_2.h(x6, x2, p11 >>> 32, p9 & 0xffffffffL);
                long p13 = n0_2.h(x6, x3, p12 >>> 32, p10 & 0xffffffffL);
                long p14 = n0_2.h(x6, x4, p13 >>> 32, s15 & 0xffffffffL);
                long p15 = n0_2.h(x6, x5, p14 >>> 32, s16 & 0xffffffffL);
                long s19 = s17 + (p15 >>> 32);
                long x7 = x[7] & 0xffffffffL;
                long s20 = (zz[13] & 0xffffffffL) + (s19 >>> 32);
                long s21 = (zz[14] & 0xffffffffL) + (s20 >>> 32);
                long s22 = x7 * x0 + (p11 & 0xffffffffL);
                int w7 = (int) s22;
                zz[7] = w7 << 1 | w6 >>> 31;
                long p16 = n0_2.h(x7, x1, s22 >>> 32, p12 & 0xffffffffL);
                long p17 = n0_2.h(x7, x2, p16 >>> 32, p13 & 0xffffffffL);
                long p18 = n0_2.h(x7, x3, p17 >>> 32, p14 & 0xffffffffL);
                long p19 = n0_2.h(x7, x4, p18 >>> 32, p15 & 0xffffffffL);
                long p20 = n0_2.h(x7, x5, p19 >>> 32, s19 & 0xffffffffL);
                long p21 = n0_2.h(x7, x6, p20 >>> 32, s20 & 0xffffffffL);
                long s23 = s21 + (p21 >>> 32);
                // From column 8 upward no x0 terms remain, so the doubled words come straight from
                // the accumulated sums.
                int w8 = (int) p16;
                zz[8] = w8 << 1 | w7 >>> 31;
                int w9 = (int) p17;
                zz[9] = w8 >>> 31 | w9 << 1;
                int w10 = (int) p18;
                zz[10] = w9 >>> 31 | w10 << 1;
                int w11 = (int) p19;
                zz[11] = w10 >>> 31 | w11 << 1;
                int w12 = (int) p20;
                zz[12] = w11 >>> 31 | w12 << 1;
                int w13 = (int) p21;
                zz[13] = w12 >>> 31 | w13 << 1;
                int w14 = (int) s23;
                zz[14] = w13 >>> 31 | w14 << 1;
                // The top word adds the final carry to the halved square already in zz[15] before
                // doubling; + binds tighter than <<, so the sum is shifted as a whole.
                zz[15] = zz[15] + (int) (s23 >>> 32) << 1 | w14 >>> 31;
                return;
            }
            index = next;
        }
    }

    public static int addWithCarry256(
            final int lenA,
            final int bOffset,
            int carry,
            final int[] a,
            final int[] b
    ) {
        // Adds eight words of a starting at lenA into b starting at bOffset, plus the incoming
        // carry, overwriting b and returning the carry out of the top word. Example: a words all
        // 0xffffffff, b zero and carry 1 make every sum 2^32, so b ends all zero and 1 is
        // returned.
        long t = (a[lenA] & 0xffffffffL) + (b[bOffset] & 0xffffffffL) +
                (carry & 0xffffffffL);
        b[bOffset] = (int) t;
        // Each word is read unsigned, and with a carry of 0 or 1 each t >>> 32 passes at most 1
        // into the next word.
        t = (a[lenA + 1] & 0xffffffffL) + (b[bOffset + 1] & 0xffffffffL) + (t >>> 0x20);
        b[bOffset + 1] = (int) t;
        t = (a[lenA + 2] & 0xffffffffL) + (b[bOffset + 2] & 0xffffffffL) + (t >>> 0x20);
        b[bOffset + 2] = (int) t;
        t = (a[lenA + 3] & 0xffffffffL) + (b[bOffset + 3] & 0xffffffffL) + (t >>> 0x20);
        b[bOffset + 3] = (int) t;
        t = (a[lenA + 4] & 0xffffffffL) + (b[bOffset + 4] & 0xffffffffL) + (t >>> 0x20);
        b[bOffset + 4] = (int) t;
        t = (a[lenA + 5] & 0xffffffffL) + (b[bOffset + 5] & 0xffffffffL) + (t >>> 0x20);
        b[bOffset + 5] = (int) t;
        t = (a[lenA + 6] & 0xffffffffL) + (b[bOffset + 6] & 0xffffffffL) + (t >>> 0x20);
        b[bOffset + 6] = (int) t;
        t = (a[lenA + 7] & 0xffffffffL) + (b[bOffset + 7] & 0xffffffffL) + (t >>> 0x20);
        b[bOffset + 7] = (int) t;
        return (int) (t >>> 0x20);
    }

    public static void appendUnicodeEscape(final char c, final StringBuilder out) {
        // Appends a backslash, the letter u and four lowercase hex digits of the char, most
        // significant nibble first: char 0x1f is written with the digits 001f, and 0xd800 with
        // d800.
        out
                .append("\\u")
                .append("0123456789abcdef".charAt((c >> 0xc) & 0xf))
                .append("0123456789abcdef".charAt((c >> 8) & 0xf))
                .append("0123456789abcdef".charAt((c >> 4) & 0xf))
                .append("0123456789abcdef".charAt((c) & 0xf))
        ;
    }

    public static void writeJsonString(final String s, final StringBuilder out) {
        // Wraps the text in quotes, uses the two-character escapes for quote, backslash,
        // backspace, form feed, newline, carriage return and tab, and hex escapes for other
        // characters below 32; DEL and all other non-surrogate characters pass through unchanged.
        out.append('"');
        int len = s.length();

        int index = 0;
        while (index < len) {
            char c = s.charAt(index);
            if (c == '"') {
                out.append("\\\"");
            } else if (c == '\\') {
                out.append("\\\\");
            } else if (c == '\b') {
                out.append("\\b");
            } else if (c == '\f') {
                out.append("\\f");
            } else if (c == '\n') {
                out.append("\\n");
            } else if (c == '\r') {
                out.append("\\r");
            } else if (c == '\t') {
                out.append("\\t");
            } else if (Intrinsics.compare(c, 32) < 0) {
                appendUnicodeEscape(c, out);
            } else if (Character.isHighSurrogate(c)) {
                // A high surrogate followed by a low one is a valid pair, copied as is with index
                // advanced past both; a high surrogate at the end or before anything else is
                // escaped alone, and so is a lone low surrogate, so no unpaired surrogate is
                // written raw.
                int next = index + 1;
                boolean isLow = next < len && Character.isLowSurrogate(s.charAt(next));
                if (isLow) {
                    out
                            .append(c)
                            .append(s.charAt(next))
                    ;
                    index = next;
                } else appendUnicodeEscape(c, out);
            } else if (Character.isLowSurrogate(c)) appendUnicodeEscape(c, out);
            else out.append(c);
            index = index + 1;
        }
        out.append('"');
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked, so checked exceptions pass through unchanged;
        // the RuntimeException return type lets callers write throw sneakyThrow(e), although the
        // method itself never returns.
        throw (T) thrown;
    }
}
