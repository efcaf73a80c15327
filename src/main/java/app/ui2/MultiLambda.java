/*
 * Collects many small two-argument callbacks in one class, selected by the variant integer.
 * Variants 0 and 1 pass the composer and j0.b_2.y(1) to SessionScreenKt.keepScreenOn. Others fold
 * over coroutine context elements, compare pairs, increment a counter, or rebuild a map from a
 * packed-metadata table. Each variant casts its arguments to the types it expects, so a mismatched
 * call fails with ClassCastException. The second constructor ignores its first argument.
 */
package app.ui2;

import java.util.Map;

public final class MultiLambda implements u4.Function2 {
    public final int variant;

    public MultiLambda(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                j0.q_2 composer = (j0.q_2) obj;

                int updatedFlags = j0.b_2.y(1);
                SessionScreenKt.keepScreenOn(updatedFlags, composer);

                return h4.Unit.INSTANCE;
            }

            case 1: {
                j0.q_2 composer = (j0.q_2) obj;

                int updatedFlags = j0.b_2.y(1);
                SessionScreenKt.keepScreenOn(updatedFlags, composer);

                return h4.Unit.INSTANCE;
            }

            case 2: {
                Boolean flag = (Boolean) obj;

                return flag;
            }

            case 3: {
                l4.CoroutineContext context = (l4.CoroutineContext) obj;
                l4.Element element = (l4.Element) obj2;

                return context.plus(element);
            }

            case 4: {
                l4.CoroutineContext context = (l4.CoroutineContext) obj;
                l4.Element element = (l4.Element) obj2;

                return context.plus(element);
            }

            // Orders pairs by comparing their first components as strings, lexicographically. A
            // null first component throws NullPointerException, and the int result is boxed.
            case 5: {
                h4.Pair pair = (h4.Pair) obj;
                h4.Pair pair2 = (h4.Pair) obj2;

                String str1 = (String) pair.first;
                String str2 = (String) pair2.first;

                return str1.compareTo(str2);
            }

            // Ignores obj2 and returns obj plus one, so 4 gives 5; a null obj throws when unboxed.
            case 6: {
                int i = (Integer) obj;

                return i + 1;
            }

            // Fold step where non-Job elements leave the accumulator unchanged. For a Job, an
            // Integer accumulator i becomes i + 1 (2 becomes 3), and a non-Integer accumulator
            // counts as 1, so it becomes 2. Only an accumulator of exactly 0 is replaced by the
            // Job element itself.
            case 7: {
                l4.Element element = (l4.Element) obj2;

                if (element instanceof f5.Job) {
                    Integer count = obj instanceof Integer ? (Integer) obj : null;
                    int i = count != null ? count : 1;

                    if (i == 0) {
                        obj = element;
                    } else {
                        obj = i + 1;
                    }
                }
                return obj;
            }

            // Keeps the first Job seen: a non-null accumulator is returned as is, and a null one
            // takes the element only if that element is a Job.
            case 8: {
                f5.Job job = (f5.Job) obj;
                l4.Element element = (l4.Element) obj2;
                if (job == null) {
                    job = element instanceof f5.Job ? (f5.Job) element : null;
                }
                return job;
            }

            case 9: {
                k5.v_2 sentinel = (k5.v_2) obj;

                return sentinel;
            }

            // Builds a comma-separated listing. An empty accumulator adds no separator, so folding
            // A then B from the empty string gives "A, B".
            case 10: {
                String str = (String) obj;
                l4.Element element = (l4.Element) obj2;

                return str.length() == 0 ? element.toString() : str + ", " + element;
            }

            // Adds element, replacing any entry with the same key; if nothing else remains, the
            // element alone is the result. Otherwise, when the remaining entries hold no
            // ContinuationInterceptor, the element wraps them directly.
            case 11: {
                l4.CoroutineContext context = (l4.CoroutineContext) obj;
                l4.Element element = (l4.Element) obj2;

                l4.CoroutineContext result = element;
                l4.CoroutineContext removed = context.minusKey(element.getKey());
                l4.EmptyCoroutineContext empty = l4.EmptyCoroutineContext.INSTANCE;

                if (removed != empty) {
                    l4.d_2 interceptorKey = l4.d_2.d;
                    l4.ContinuationInterceptor interceptor = (l4.ContinuationInterceptor) removed.get(interceptorKey);

                    if (interceptor == null) {
                        result = new l4.CombinedContext(element, removed);
                    } else {
                        // The interceptor is taken out and put back at the outer end of the combined context
                        l4.CoroutineContext remaining = removed.minusKey(interceptorKey);

                        if (remaining == empty) {
                            result = new l4.CombinedContext(interceptor, result);
                        } else {
                            result = new l4.CombinedContext(interceptor, new l4.CombinedContext(element, remaining));
                        }
                    }
                }
                return result;
            }

            // Ignores obj. Each used slot of holder.e maps its key in holder.d to the map that e()
            // returns on its s0.e_2 value, and a key whose map is empty is removed instead.
            // Returns null rather than an empty map.
            case 12: {
                s0.c_2 holder = (s0.c_2) obj2;

                Map target = holder.d;
                j.i0_2 table = holder.e;

                Object[] keys = table.b;
                Object[] values = table.c;

                long[] array = table.a;
                // The final word of the metadata array is never scanned, and an array shorter than
                // 2 scans nothing.
                int last = array.length - 2;

                if (last >= 0) {
                    for (int base = 0; ; base++) {
                        long group = array[base];

                        // A group whose eight metadata bytes all have the high bit set holds no used slot
                        if ((~group << 7 & group & 0x8080808080808080L) != 0x8080808080808080L) {
                            // For every group before the last, base - last is negative, so n is 8.
                            // At base == last it is 0, so n becomes 7 and the loop then breaks.
                            int n = 8 - (~(base - last) >>> 31);

                            for (int j = 0; j < n; j++) {
                                // A metadata byte below 128 marks a used slot at index base * 8 +
                                // j; for example, base 2 and j 3 give slot 19.
                                if ((group & 0xFFL) < 128L) {
                                    int k = (base << 3) + j;

                                    Object key = keys[k];
                                    Map group1 = ((s0.e_2) values[k]).e();

                                    if (group1.isEmpty()) {
                                        target.remove(key);
                                    } else {
                                        target.put(key, group1);
                                    }
                                }
                                group >>= 8;
                            }
                            if (n != 8) break;
                        }

                        if (base == last) break;
                    }
                }
                return target.isEmpty() ? null : target;
            }

            // Any other variant ignores obj and returns obj2 unchanged.
            default:
                return obj2;
        }
    }

    public MultiLambda(int ignored, int variant) {
        this.variant = variant;
    }
}
