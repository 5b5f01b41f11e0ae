/*
 * Collects small static helpers, each running a fixed sequence of calls and returning the last
 * result. They cover hash steps of the form (hash + accumulator) * multiplier, string
 * concatenation, Compose composer and node updates, draw and path steps, and HTTP request setup.
 * The helpers share no state. Several mutate the builder, composer or sequence passed in and
 * return a value read afterwards, so callers must pass the objects they want changed.
 */
package app.ui.util;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.drawscope.DrawContext;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;
import androidx.compose.ui.unit.Dp;

import app.common.ShowAmountErrorSuspend;

import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.client.request.HttpRequestKt;
import io.ktor.http.URLUtilsKt;
import io.ktor.http.Url;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Shared helpers for recurring hashing, string-building, Compose and request-building sequences.
 */
public abstract class ComposeUtils {

    /**
     * One step of a running hash: the Dp's hash plus delta, times fieldNumber. Int overflow wraps
     * silently.
     */
    public static int getFastPathHint(float seed, int delta, int fieldNumber) {
        return (Dp.hashCode_impl(seed) + delta) * fieldNumber;
    }

    /**
     * Long.hashCode XORs the high and low halves, so a small non-negative seed hashes to itself.
     * For example, nowOrdinal(7L, 2, 31) = (7 + 2) * 31 = 279.
     */
    public static int nowOrdinal(long seed, int delta, int fieldNumber) {
        return (Long.hashCode(seed) + delta) * fieldNumber;
    }

    /**
     * Runs the body with the composer and the boxed int, then returns whether tracing is active,
     * so the caller can branch on it without a second call.
     */
    public static boolean invokeTraced(Composer data, int parcelablePayload, Function2 data2) {
        data2.invoke(data, parcelablePayload);
        return ComposerKt.isTraceInProgress();
    }

    /**
     * Linear remap: subtract recordBytes, scale by progressTotals, then add readTagBytes. For
     * example, scaleOffset(5, 1, 2, 3) = (5 - 1) * 2 + 3 = 11.
     */
    public static float scaleOffset(float o, float recordBytes, float progressTotals, float readTagBytes) {
        return (o - recordBytes) * progressTotals + readTagBytes;
    }

    /**
     * Float.hashCode uses the float's bit pattern, so 0.0f and -0.0f give different results.
     */
    public static int hashFloat(float value, int completedRecords, int tagNumber) {
        return (Float.hashCode(value) + completedRecords) * tagNumber;
    }

    /**
     * Integer.hashCode returns the value itself. For example, hashInt(5, 3, 31) = (5 + 3) * 31 =
     * 248.
     */
    public static int hashInt(int completedRecords, int readState, int value) {
        return (Integer.hashCode(completedRecords) + readState) * value;
    }

    /**
     * The boolean is the last parameter but is hashed first, and readTagBoolean is the
     * accumulator. Boolean.hashCode is 1231 for true and 1237 for false. For example,
     * hashBoolean(0, 31, true) = 1231 * 31 = 38161.
     */
    public static int hashBoolean(int readTagBoolean, int tagNumber, boolean appendAny) {
        return (Boolean.hashCode(appendAny) + readTagBoolean) * tagNumber;
    }

    /**
     * Hashes the packed color long, then applies the same add-and-multiply step as the other hash
     * helpers.
     */
    public static int hashColor(long value, int seed, int multiplier) {
        return (Color.hashCode_impl(value) + seed) * multiplier;
    }

    /**
     * Writes the boxed Dp into result under the given name. It then returns the properties read
     * from patchRef, which need not be the sequence just written.
     */
    public static ValueElementSequence addDpProperty(float value, ValueElementSequence result, String patchNumber, InspectorInfo patchRef) {
        result.set(patchNumber, Dp.box_impl(value));
        return patchRef.getProperties();
    }

    /**
     * Same steps as addDpProperty, but stores the boolean directly under the given name.
     */
    public static ValueElementSequence addBooleanProperty(boolean appendAny, ValueElementSequence readState, String tagNumber, InspectorInfo originalSize) {
        readState.set(tagNumber, appendAny);
        return originalSize.getProperties();
    }

    /**
     * The URL is set from the string before block runs, so block sees it and may change it. The
     * same builder is returned.
     */
    public static HttpRequestBuilder buildRequest(String id, Function1 block) {
        HttpRequestBuilder builder = new HttpRequestBuilder();
        HttpRequestKt.url(builder, id);
        block.invoke(builder);
        return builder;
    }

    /**
     * Appends in the order baseUrl, number, tag. For example, concatIntString(3, "a", "b") gives
     * "a3b".
     */
    public static String concatIntString(int url1, String baseUrl, String tag) {
        return new StringBuilder(baseUrl).append(url1).append(tag).toString();
    }

    /**
     * Mutates the caller's builder and returns its whole contents, including anything it already
     * held. For example, with "x" already present, (7, ":") returns "x7:".
     */
    public static String appendLongThenString(
            long prefix,
            String delimiter,
            StringBuilder stringBuilder) {
        stringBuilder.append(prefix);
        stringBuilder.append(delimiter);
        return stringBuilder.toString();
    }

    /**
     * The char is appended as a character, not as its numeric code. For example, ("p", 2, '/')
     * gives "p2/".
     */
    public static String concatIntChar(String address, int blockIndex, char updatedContent) {
        return new StringBuilder(address).append(blockIndex).append(updatedContent).toString();
    }

    public static String concatThree(String bytes1, String arg1, String bytes2) {
        return new StringBuilder(bytes1).append(arg1).append(bytes2).toString();
    }

    /**
     * The float uses Java's float text form, so 1.0f appends "1.0". The builder keeps both
     * additions.
     */
    public static String appendFloatChar(StringBuilder stringBuilder, float value, char append) {
        stringBuilder.append(value);
        stringBuilder.append(append);
        return stringBuilder.toString();
    }

    public static String appendStringChar(StringBuilder startOffset, String shift, char readHeader) {
        startOffset.append(shift);
        startOffset.append(readHeader);
        return startOffset.toString();
    }

    /**
     * The boolean appends as "true" or "false", followed by the char. The full builder text is
     * returned.
     */
    public static String appendBooleanChar(StringBuilder nextReturnValue, boolean logLevel, char logLabel) {
        nextReturnValue.append(logLevel);
        nextReturnValue.append(logLabel);
        return nextReturnValue.toString();
    }

    /**
     * Returns a single-element set holding one ShowAmountErrorSuspend built from element.
     */
    public static Set singleSet(String element) {
        return SetsKt.setOf(new ShowAmountErrorSuspend(element));
    }

    /**
     * Applies the measure policy through the first composer and the composition locals through the
     * second. It returns the composite-key-hash setter, leaving the caller to apply it with its
     * own key.
     */
    public static Function2 setNodeState(ComposeUiNode.Companion dElement, Composer setCompositeKeyHash, MeasurePolicy cNames, Composer MeasurePolicy, CompositionLocalMap setMeasurePolicy) {
        Updater.set_impl_2(setCompositeKeyHash, cNames, dElement.getSetMeasurePolicy());
        Updater.set_impl_2(MeasurePolicy, setMeasurePolicy, dElement.getSetResolvedCompositionLocals());
        return dElement.getSetCompositeKeyHash();
    }

    public static void appendDpString(
            float value,
            StringBuilder tag,
            String trailing) {
        tag.append(Dp.toString_impl(value));
        tag.append(trailing);
    }

    public static void appendColorString(
            long tag,
            String off,
            StringBuilder tagNumber) {
        tagNumber.append(Color.toString_impl(tag));
        tagNumber.append(off);
    }

    /**
     * Restores the canvas first, which must pair with an earlier save on the same canvas. It then
     * sets the draw size from the packed size value.
     */
    public static void restoreCanvasSize(DrawContext tData, long offset) {
        tData.getCanvas().restore();
        tData.setSize_uvyYCjk(offset);
    }

    public static void drawPathSegments(
            PathBuilder builder,
            float dy,
            float x,
            float y,
            float endX) {
        // Starting from (0, 0), drawPathSegments(b, 10, 5, 5, 8) moves to (0, 10), then (5, 5),
        // then (8, 5). Only the first step is relative.
        builder.verticalLineToRelative(dy);
        builder.lineTo(x, y);
        builder.horizontalLineTo(endX);
    }

    /**
     * Merges url into builder's URL, then runs block on tag rather than on builder.
     */
    public static void applyUrlRequest(HttpRequestBuilder builder, Url url, Function1 block, HttpRequestBuilder tag) {
        URLUtilsKt.takeFrom(builder.getUrl(), url);
        block.invoke(tag);
    }

    /**
     * Stores the int as the composer's remembered value, then schedules data to run against the
     * current node with localeMillis as its value.
     */
    public static void applyRememberedLambda(Function2 data, int remembered, Composer scores, int localeMillis) {
        scores.updateRememberedValue(remembered);
        scores.apply(localeMillis, data);
    }

    /**
     * The replace group is ended before the node because groups close in reverse order of opening.
     * Returns the tracing flag.
     */
    public static boolean endReplaceAndNode(Composer registerValue) {
        registerValue.endReplaceGroup();
        registerValue.endNode();
        return ComposerKt.isTraceInProgress();
    }

    /**
     * The content runs before the node is closed, so anything it emits lands inside that node.
     */
    public static boolean invokeThenEndNode(Composer ARG, int body, Function2 data) {
        data.invoke(ARG, body);
        ARG.endNode();
        return ComposerKt.isTraceInProgress();
    }

    /**
     * For example, scaleAdd(2, 3, 1, 0.5f) = (2 * 3 + 1) * 0.5 = 3.5.
     */
    public static float scaleAdd(
            float f,
            float c,
            float i,
            float factor) {
        return (f * c + i) * factor;
    }
}
