/*
 * Parses and resolves HTTP-style URL text, checks values read from loosely typed maps and
 * JSON-like objects, plans NAT port traversal, and signs or verifies payloads. Every method is
 * static, and the class keeps no shared state. parseUri and resolveReference both end by running
 * the path through normalizePath and every part through percentEncode before building an HttpUrl.
 * buildPortPlan reads the PortHint records that parsePortMapping builds via readPort, and it
 * classifies them with isPortPredictable and isPortRandom. withSignature delegates to signPayload,
 * and verifySignature checks the result against the same JSON serialization of the payload.
 */
package app.net2;

import kotlin.text.MatchResult;
import kotlin.Pair;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters;
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters;
import org.bouncycastle.crypto.signers.Ed25519Signer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.BitSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class NetworkUtils {
   public static HttpUrl parseUri(String scheme, String rest) {
      int stop = rest.length();
      int i = 0;

      // Scans for the end of the authority, and i becomes -1 when the whole string is the
      // authority. For "example.com:8080/a?b#c", i stops at index 16, the '/'.
      while (true) {
         if (i >= stop) {
            i = -1;
            break;
         }

         char ch = rest.charAt(i);
         if (ch == '/' || ch == '?' || ch == '#') {
            break;
         }

         ++i;
      }

      if (i < 0) {
         i = rest.length();
      }

      String hostPart = rest.substring(0, i);
      // A host part tested against '@' is rejected outright, so URLs that carry user info yield
      // null.
      if (StringsKt.contains(hostPart, '@', false)) {
         return null;
      }

      String query = "";
      String portText;
      String host;
      // A bracketed host goes through Ipv6Utils.compress and is rebuilt with its brackets.
      // Anything after ']' must begin with ':', or the URL is rejected.
      if (StringsKt.startsWith(hostPart, "[", false)) {
         int end = StringsKt.indexOf(hostPart, ']', 0, false);
         if (end < 0) {
            return null;
         }

         Regex ipv4Pattern = Ipv6Utils.ipv4Pattern;
         String addressText = hostPart.substring(1, end);
         String compressed = Ipv6Utils.compress(addressText);
         if (compressed == null) {
            return null;
         }

         host = "[" + compressed + "]";
         String afterBracket = hostPart.substring(end + 1);
         if (afterBracket.length() > 0 && !StringsKt.startsWith(afterBracket, ":", false)) {
            return null;
         }

         portText = StringsKt.removePrefix(afterBracket, ":");
      } else {
         int delim = StringsKt.lastIndexOf(hostPart, ':', StringsKt.getLastIndex(hostPart), false);
         String hostText;
         if (delim >= 0) {
            hostText = hostPart.substring(0, delim);
         } else {
            hostText = hostPart;
         }

         // Plain hosts are lowercased with Locale.ROOT so the result does not depend on the device
         // locale, and then they must match HttpUrl.pathSegmentPattern.
         host = hostText.toLowerCase(Locale.ROOT);
         if (delim >= 0) {
            portText = hostPart.substring(delim + 1);
         } else {
            portText = "";
         }

         if (!HttpUrl.pathSegmentPattern.matches(host)) {
            return null;
         }
      }

      // ':' directly follows '9' in ASCII, so this loop accepts only the characters '0' to '9'.
      // Signs, spaces and hex digits make the parse fail.
      for (int index = 0; index < portText.length(); ++index) {
         char digit = portText.charAt(index);
         if ('0' > digit || digit >= ':') {
            return null;
         }
      }

      int port;
      if (portText.length() == 0) {
         // An empty port, as in "host/" or "host:/", takes the scheme's entry from
         // HttpUrl.defaultPorts.
         port = ((Number) MapsKt.getValue((Map) HttpUrl.defaultPorts, scheme)).intValue();
      } else {
         String digits = StringsKt.trimStart(portText, '0');
         if (digits.length() == 0) {
            digits = "0";
         }

         // Digit strings of more than five characters are rejected before Integer.parseInt runs,
         // so the parse cannot overflow. A five-digit value above 65535, such as 70000, is
         // rejected next.
         if (digits.length() > 5) {
            digits = null;
         }

         if (digits == null) {
            return null;
         }

         int parsed = Integer.parseInt(digits);
         Integer checked = parsed;
         if (parsed > 65535) {
            checked = null;
         }

         if (checked == null) {
            return null;
         }

         port = checked;
      }

      // Splits the rest into path, query and fragment. The fragment keeps its '#' and the query
      // keeps its '?', so they can be concatenated straight back.
      String remainder = rest.substring(i);
      int hashIndex = StringsKt.indexOf(remainder, '#', 0, false);
      String fragment;
      if (hashIndex >= 0) {
         fragment = remainder.substring(hashIndex);
      } else {
         fragment = "";
      }

      if (hashIndex >= 0) {
         remainder = remainder.substring(0, hashIndex);
      }

      int queryIndex = StringsKt.indexOf(remainder, '?', 0, false);
      String path;
      if (queryIndex >= 0) {
         path = remainder.substring(0, queryIndex);
      } else {
         path = remainder;
      }

      // An empty path becomes "/", so "example.com?x" yields path "/" with query "?x".
      if (path.length() == 0) {
         path = "/";
      }

      if (queryIndex >= 0) {
         query = remainder.substring(queryIndex);
      }

      // The path and the query get different unsafe sets, so a single quote is encoded only in the
      // query and braces only in the path. The path is normalized before encoding, so dot segments
      // are resolved on raw text.
      return new HttpUrl(scheme, host, port, percentEncode(normalizePath(path), " \"<>`{}").concat(percentEncode(query, " \"<>'")), percentEncode(fragment, " \"<>`"));
   }

   /**
    * Builds a PublicGroup from an untyped object and returns null when the group id, the trimmed
    * name or the policy is missing. The name is trimmed to 48 characters, an unknown mode falls
    * back to "private", and onlineMembers is clamped to 0..100000 with 0 as the default.
    */
   public static PublicGroup parseGroup(Object value) {
      String groupId = SessionUtilsKt.parseGroupId(JsCoercion.getProperty(value, "groupId"));
      String name = SessionUtilsKt.getTrimmedString(48, JsCoercion.getProperty(value, "name"), "");
      Object modeValue = JsCoercion.getProperty(value, "mode");
      String mode;
      if (modeValue instanceof String && GroupPolicy.allowedModes.contains(modeValue)) {
         mode = (String)modeValue;
      } else {
         mode = "private";
      }

      double onlineMembers = JsCoercion.max(0.0, JsCoercion.min(100000.0, JsCoercion.toNumberOrDefault(JsCoercion.getProperty(value, "onlineMembers"), 0.0)));
      GroupPolicy policy = SessionUtilsKt.parsePolicy(JsCoercion.getProperty(value, "policy"));
      return groupId != null && name.length() != 0 && policy != null ? new PublicGroup(groupId, name, mode, policy, onlineMembers) : null;
   }

   /**
    * Applies a Resolution or RefreshRate change. A new copy comes back only when the change equals
    * the current value: copyWith$default gets mask 6 for a resolution and 5 for a refresh rate.
    * Otherwise the same instance is returned, and any other Transformer type throws.
    */
   public static DeviceStreamPreferences updatePreferences(Transformer change, DeviceStreamPreferences preferences) {
      if (change instanceof Resolution) {
         if (Intrinsics.areEqual(preferences.resolution, ((Resolution)change).value)) {
            return DeviceStreamPreferences.copyWith$default(preferences, null, null, null, 6);
         }
      } else {
         if (!(change instanceof RefreshRate)) {
            throw new NoWhenBranchMatchedException();
         }

         Integer refreshRate = preferences.refreshRate;
         int value = ((RefreshRate)change).value;
         if (refreshRate != null && refreshRate.intValue() == value) {
            return DeviceStreamPreferences.copyWith$default(preferences, null, null, null, 5);
         }
      }

      return preferences;
   }

   /**
    * The first pass only looks for an unsafe character, so a string that needs no encoding is
    * returned as the same instance with no allocation. Once one is found, the whole string is
    * rebuilt and each unsafe character is written as '%' plus two uppercase hex digits, so a space
    * becomes "%20" and '"' becomes "%22".
    */
   public static String percentEncode(String value, String unsafe) {
      for (int scan = 0; scan < value.length(); ++scan) {
         if (StringsKt.contains(unsafe, value.charAt(scan), false)) {
            StringBuilder builder = new StringBuilder();
            int length = value.length();

            for (int i = 0; i < length; ++i) {
               char ch = value.charAt(i);
               if (StringsKt.contains(unsafe, ch, false)) {
                  builder.append('%');
                  builder.append(String.format("%02X", Arrays.copyOf(new Object[]{Integer.valueOf(ch)}, 1)));
               } else {
                  builder.append(ch);
               }
            }

            return builder.toString();
         }
      }

      return value;
   }

   /**
    * Accepts only parsed resolutions whose width is 640..16384 and whose height is 480..8640, both
    * inclusive, and returns null for anything else.
    */
   public static Pair validateResolution(String resolution) {
      Pair parsed = ResolutionPresets.parseResolution(resolution);
      if (parsed != null) {
         int width = ((Number)parsed.getFirst()).intValue();
         if (640 <= width && width < 16385) {
            int height = ((Number)parsed.getSecond()).intValue();
            if (480 <= height && height < 8641) {
               return parsed;
            }
         }
      }

      return null;
   }

   /**
    * Maps a pixel count to a 1080p or 720p mode, or to null. fps keeps refreshRate when it is
    * 1..59 and otherwise becomes 60. A count equal to a threshold moves up only when refreshRate
    * is above 60. For example, 1920x1080 at 60 Hz gives 1280x720 at 60, 1920x1080 at 120 Hz gives
    * 1920x1080 at 60, and 1280x720 at 60 Hz gives null.
    */
   public static DisplayMode2 fallbackTarget(int width, int height, int refreshRate) {
      long pixels = 0L;
      if (width > 0 && height > 0) {
         pixels = (long)width * (long)height;
      }

      int fps;
      if (1 <= refreshRate && refreshRate < 60) {
         fps = refreshRate;
      } else {
         fps = 60;
      }

      if (pixels <= 2073600L && (pixels != 2073600L || refreshRate <= 60)) {
         if (pixels <= 921600L && (pixels != 921600L || refreshRate <= 60)) {
            return null;
         }

         return new DisplayMode2(1280, 720, fps);
      }

      return new DisplayMode2(1920, 1080, fps);
   }

   /**
    * Needs a Map that holds a valid "port". alternatePort and mappedPort are optional, but if
    * either key is present with an invalid value, the whole hint is null rather than being built
    * without it.
    */
   public static PortHint parsePortMapping(Object value) {
      Map map;
      if (value instanceof Map) {
         map = (Map)value;
      } else {
         map = null;
      }

      PortHint result;
      if (map != null) {
         Integer port = readPort(map, "port");
         if (port != null) {
            Integer alternatePort = readPort(map, "alternatePort");
            Integer mappedPort = readPort(map, "mappedPort");
            result = map.containsKey("alternatePort") && alternatePort == null
               ? null
               : (map.containsKey("mappedPort") && mappedPort == null ? null : new PortHint(port.intValue(), alternatePort, mappedPort));
         } else {
            result = null;
         }
      } else {
         result = null;
      }

      return result;
   }

   /**
    * Returns the value as an int only if JsCoercion sees a safe integer in 1..65535. Missing keys,
    * fractions, 0 and out-of-range numbers all give null.
    */
   public static final Integer readPort(Map<String, ? extends Object> map, String key) {
      Object value = map.get(key);
      if (value != null) {
         if (JsCoercion.isSafeInteger(value)) {
            double number = JsCoercion.toNumber(value);
            if (!(1.0 <= number) || !(number <= 65535.0)) {
               value = null;
            }
         } else {
            value = null;
         }

         if (value != null) {
            return (int)JsCoercion.toNumber(value);
         }
      }

      return null;
   }

   // parseEncodedOption ("<0|1>|<0|1>|<kind code>") stood here: its EncodedOption and OptionKind
   // stand in neither build, and nothing calls it.

   /**
    * Picks a traversal strategy from the two hints. A peer in the "mapped" state always wins.
    * Next, for the "client" or "host" roles with a seed in the unsigned 32-bit range, birthday
    * strategies are tried. After that, the varying-port cases give "multi", "unpredictable",
    * "predict" or "collision". "single" is the fallback.
    */
   public static PortPlan buildPortPlan(PortHint localHint, PortHint peerHint, String role, Long seed) {
      String peerState = "unknown";
      String localState;
      if (localHint != null) {
         localState = localHint.getMappingState();
      } else {
         localState = "unknown";
      }

      if (peerHint != null) {
         peerState = peerHint.getMappingState();
      }

      boolean peerMapped = peerState.equals("mapped");
      List empty = CollectionsKt.emptyList();
      if (peerMapped) {
         return new PortPlan("mapped", empty, 0, 12);
      }

      if ((Intrinsics.areEqual(role, "client") || Intrinsics.areEqual(role, "host")) && seed != null) {
         long seedValue = seed;
         if (0L <= seedValue && seedValue <= 4294967295L) {
            PortPlan plan;
            // "birthday-probe" applies when the local port is the same-port kind at or above 1024
            // and the peer looks random. It produces up to 640 distinct probe ports from the seed,
            // and it produces none when the peer hint lacks an alternate port or has a mapped
            // port.
            if (Intrinsics.areEqual(localHint != null ? localHint.getMappingState() : null, "same-port")
               && localHint.port >= 1024
               && isPortRandom(peerHint)) {
               Integer alternatePort;
               if (peerHint != null) {
                  alternatePort = peerHint.alternatePort;
               } else {
                  alternatePort = null;
               }

               List ports;
               if (peerHint != null) {
                  int port = peerHint.port;
                  if (peerHint.isValid() && alternatePort != null && peerHint.mappedPort == null && 0L <= seedValue && seedValue < 4294967296L) {
                     int low = Math.min(port, alternatePort.intValue());
                     int high = Math.max(port, alternatePort.intValue());
                     boolean narrowSpread = high - low <= 8192;
                     int fanLow = Math.max(1024, low - 2048);
                     int fanHigh = Math.min(65535, high + 2048);
                     // The BitSet marks the peer's two observed ports and every probe already
                     // chosen, so the list never repeats and never includes those two ports.
                     // attempts caps the loop at 40960 draws.
                     BitSet used = new BitSet(65536);
                     used.set(port);
                     used.set(alternatePort.intValue());
                     ArrayList<Integer> probes = new ArrayList<>(640);
                     ports = probes;
                     int state = (int)seedValue;
                     int attempts = 0;

                     // Linear congruential sequence; with a narrow spread every other probe stays near the observed ports.
                     while (probes.size() < 640 && attempts < 40960) {
                        ++attempts;
                        boolean nearObserved = narrowSpread && probes.size() % 2 == 0;
                        int rangeLow;
                        if (nearObserved) {
                           rangeLow = fanLow;
                        } else {
                           rangeLow = 1024;
                        }

                        // int arithmetic wraps modulo 2^32, so seeds above Integer.MAX_VALUE still
                        // give a well-defined sequence after the cast.
                        int next = state * 1664525 + 1013904223;
                        // Scales the high 16 bits of the next state into the range. For the full
                        // range 1024..65535 (size 64512), a high half of 32768 gives 1024 +
                        // 64512*32768/65536 = 33280. A narrow spread is 8192 or less between the
                        // observed ports. In that case the even-numbered probes use the fan range,
                        // which reaches 2048 beyond each observed port and is clamped to
                        // 1024..65535.
                        int candidate = rangeLow + (int)((long)((nearObserved ? fanHigh : 65535) - rangeLow + 1) * (next >>> 16) >> 16);
                        if (!used.get(candidate)) {
                           used.set(candidate);
                           probes.add(Integer.valueOf(candidate));
                        }

                        state = next;
                     }
                  } else {
                     ports = empty;
                  }
               } else {
                  ports = empty;
               }

               plan = new PortPlan("birthday-probe", ports, 1, false);
            } else if (isPortRandom(localHint) && Intrinsics.areEqual(peerHint != null ? peerHint.getMappingState() : null, "same-port") && peerHint.port >= 1024) {
               List ports = CollectionsKt.listOf(peerHint.port);
               plan = new PortPlan("birthday-spread", ports, 256, true);
            } else {
               plan = null;
            }

            if (plan != null) {
               return plan;
            }
         }
      }

      if (peerHint != null) {
         int port = peerHint.port;
         Integer alternatePort = peerHint.alternatePort;
         if (peerHint.isValid() && (localState.equals("varying-port") || peerState.equals("varying-port"))) {
            // This branch runs unless both sides vary for a client or host. The recursive call
            // below passes a null role, so it always lands here and reuses this candidate list.
            if (!Intrinsics.areEqual(role, "client") && !Intrinsics.areEqual(role, "host") || !localState.equals("varying-port") || !peerState.equals("varying-port")) {
               if (!peerState.equals("varying-port")) {
                  return new PortPlan("multi", empty, 0, 12);
               }

               int basePort;
               if (alternatePort != null) {
                  basePort = alternatePort;
               } else {
                  basePort = port;
               }

               // A peer whose base port, meaning the alternate port when present, is below 1024
               // gets an empty "multi" plan.
               if (basePort < 1024) {
                  return new PortPlan("multi", empty, 0, 12);
               }

               int step;
               if (alternatePort != null) {
                  step = alternatePort.intValue() - port;
               } else {
                  step = 0;
               }

               // A step is used only when the two observed ports differ by at most 16. For
               // example, port 50000 with alternate 50004 gives base 50004 and step 4, so the
               // first eight candidates are 50008 to 50036. The list is then filled by alternating
               // base+1, base-1, base+2 and so on until it holds 32.
               if (Math.abs(step) > 16) {
                  step = 0;
               }

               ArrayList<Integer> candidates = new ArrayList<>();
               if (step != 0) {
                  for (int multiple = 1; multiple < 9; ++multiple) {
                     addCandidatePort(peerHint, candidates, step * multiple + basePort);
                  }
               }

               int offset = 1;
               while (candidates.size() < 32) {
                  addCandidatePort(peerHint, candidates, basePort + offset);
                  addCandidatePort(peerHint, candidates, basePort - offset);
                  ++offset;
               }

               return new PortPlan("multi", candidates, 0, 12);
            }

            boolean localPredictable = isPortPredictable(localHint);
            boolean peerPredictable = isPortPredictable(peerHint);
            if (!localPredictable && !peerPredictable) {
               return new PortPlan("unpredictable", empty, 0, 12);
            }

            // The guesses come from the same hints with the role and seed dropped, so they are the
            // "multi" candidates above. For the host role they are rebuilt through drop and
            // take with 2 as the argument.
            List guesses = buildPortPlan(localHint, peerHint, null, null).ports;
            if (Intrinsics.areEqual(role, "host")) {
               guesses = CollectionsKt.plus(CollectionsKt.drop(guesses, 2), CollectionsKt.take(guesses, 2));
            }

            if (localPredictable && peerPredictable) {
               return new PortPlan("predict", guesses, 0, 12);
            }

            // "collision" uses 4 rounds when the local side is predictable and 1 when only the
            // peer is.
            int rounds = localPredictable ? 4 : 1;
            return new PortPlan("collision", guesses, rounds, 8);
         }
      }

      return new PortPlan("single", empty, 0, 12);
   }

   /**
    * A candidate is kept only if it is 1024..65535, is not the peer's own port, is not already
    * present, and the list has fewer than 32 entries. This cap is what ends the fill loop in
    * buildPortPlan.
    */
   public static final void addCandidatePort(PortHint hint, ArrayList<Integer> candidates, int port) {
      if (1024 <= port && port < 65536 && port != hint.port && !candidates.contains(port) && candidates.size() < 32) {
         candidates.add(Integer.valueOf(port));
      }
   }

   /**
    * A varying-port hint is predictable when both of its ports are at least 1024 and differ by
    * less than 32. For example, 40000 and 40010 qualify, while 40000 and 41000 do not.
    */
   public static boolean isPortPredictable(PortHint hint) {
      if (Intrinsics.areEqual(hint != null ? hint.getMappingState() : null, "varying-port")) {
         int port = hint.port;
         Integer alternatePort = hint.alternatePort;
         if (port >= 1024 && (alternatePort != null ? alternatePort.intValue() : 0) >= 1024) {
            if (Math.abs(alternatePort.intValue() - hint.port) < 32) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Random means varying-port with both ports at least 1024 that fails the predictability test,
    * so a single hint is never both predictable and random.
    */
   public static boolean isPortRandom(PortHint hint) {
      if (Intrinsics.areEqual(hint != null ? hint.getMappingState() : null, "varying-port") && hint.port >= 1024) {
         Integer alternatePort = hint.alternatePort;
         if ((alternatePort != null ? alternatePort.intValue() : 0) >= 1024 && !isPortPredictable(hint)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Resolves "." and ".." segments. A ".." at the root is dropped rather than escaping it. A
    * trailing "." or ".." adds an empty last entry, so the joined result keeps a trailing slash.
    * For example, the segments a, b, .., c and . resolve to a, c and an empty entry, giving
    * "/a/c/".
    */
   public static String normalizePath(String path) {
      List rawSegments = CollectionsKt.drop(StringsKt.split(path, new char[]{'/'}, false, 0), 1);
      ArrayList<String> resolved = new ArrayList<>();
      Iterator iterator = rawSegments.iterator();
      int index = 0;

      while (iterator.hasNext()) {
         int nextIndex = index + 1;
         String segment = (String)iterator.next();
         boolean isLast = index == rawSegments.size() - 1;
         if (Intrinsics.areEqual(segment, ".")) {
            if (isLast) {
               resolved.add("");
            }
         } else if (Intrinsics.areEqual(segment, "..")) {
            if (!resolved.isEmpty()) {
               resolved.remove(resolved.size() - 1);
            }

            if (isLast) {
               resolved.add("");
            }
         } else {
            resolved.add(segment);
         }

         index = nextIndex;
      }

      return "/" + CollectionsKt.joinToString(resolved, "/", "", "", -1, "...", null);
   }

   /**
    * Rejects references containing any character outside 32..126 or a backslash. An absolute
    * reference must use a scheme with a default port and must be followed by "//", or the result
    * is null. A relative reference needs a base and keeps the base's host and port.
    */
   public static HttpUrl resolveReference(HttpUrl base, String reference) {
      String trimmed = JsCoercion.trimWhitespace(reference);

      for (int i = 0; i < trimmed.length(); ++i) {
         char ch = trimmed.charAt(i);
         if (Intrinsics.compare(ch, 32) < 0 || Intrinsics.compare(ch, 126) > 0 || ch == '\\') {
            return null;
         }
      }

      MatchResult schemeMatch = HttpUrl.schemePattern.find(trimmed, 0);
      if (schemeMatch != null) {
         String scheme = ((String)schemeMatch.getGroupValues().get(1)).toLowerCase(Locale.ROOT);
         String afterScheme = trimmed.substring(schemeMatch.getRange().getLast() + 1);
         // A known scheme without "//", such as "http:foo", matches here but falls through and
         // returns null. A scheme-relative "//host/x" below keeps the base scheme.
         if (((Map)HttpUrl.defaultPorts).containsKey(scheme) && StringsKt.startsWith(afterScheme, "//", false)) {
            String authority = afterScheme.substring(2);
            return parseUri(scheme, authority);
         }
      } else if (base != null) {
         String scheme = base.scheme;
         String basePath = base.path;
         if (StringsKt.startsWith(trimmed, "//", false)) {
            String authority = trimmed.substring(2);
            return parseUri(scheme, authority);
         }

         int hashIndex = StringsKt.indexOf(trimmed, '#', 0, false);
         String finalQuery = "";
         String fragment;
         if (hashIndex >= 0) {
            fragment = trimmed.substring(hashIndex);
         } else {
            fragment = "";
         }

         if (hashIndex >= 0) {
            trimmed = trimmed.substring(0, hashIndex);
         }

         int queryIndex = StringsKt.indexOf(trimmed, '?', 0, false);
         String refPath;
         if (queryIndex >= 0) {
            refPath = trimmed.substring(0, queryIndex);
         } else {
            refPath = trimmed;
         }

         String refQuery = null;
         if (queryIndex >= 0) {
            refQuery = trimmed.substring(queryIndex);
         }

         String finalPath;
         // The base's path field also carries its query after '?', because the HttpUrl constructor
         // receives the path and query joined, so the query is split off first. With base
         // "/a/b?x=1", the reference "c" gives "/a/c", "" gives "/a/b?x=1", and "?y" gives
         // "/a/b?y". The fragment always comes from the reference.
         if (StringsKt.startsWith(refPath, "/", false)) {
            finalPath = refPath;
         } else if (refPath.length() == 0) {
            finalPath = StringsKt.substringBefore(basePath, '?', basePath);
         } else {
            String directory = StringsKt.substringBefore(basePath, '?', basePath).substring(0, StringsKt.lastIndexOf(StringsKt.substringBefore(basePath, '?', basePath), '/', StringsKt.getLastIndex(StringsKt.substringBefore(basePath, '?', basePath)), false) + 1);
            finalPath = directory.concat(refPath);
         }

         if (refQuery == null) {
            if (refPath.length() == 0 && StringsKt.contains(basePath, '?', false)) {
               finalQuery = "?".concat(StringsKt.substringAfter(basePath, '?', basePath));
            }
         } else {
            finalQuery = refQuery;
         }

         return new HttpUrl(scheme, base.host, base.port, percentEncode(normalizePath(finalPath), " \"<>`{}").concat(percentEncode(finalQuery, " \"<>'")), percentEncode(fragment, " \"<>`"));
      }

      return null;
   }

   /**
    * Two settings match on resolution, refresh rate and bitrate mode. The bitrate itself counts
    * only when the mode is "manual", so other modes ignore bitrate differences.
    */
   public static boolean matchesConfig(ControllerSettings left, ControllerSettings right) {
      String mode = left.bitrateMode;
      return left.resolution.equals(right.resolution)
         && left.refreshRate == right.refreshRate
         && mode.equals(right.bitrateMode)
         && (!mode.equals("manual") || left.bitrate == right.bitrate);
   }

   /**
    * Signs the JSON bytes of the payload with the decoded private key and returns a Base64
    * signature. Bad Base64 or a missing key prefix throws IllegalArgumentException. Every
    * throwable, checked ones included, is rethrown unwrapped through sneakyThrow.
    */
   public static String signPayload(String privateKeyBase64, LinkedHashMap<String, ? extends Object> payload) {
      try {
         byte[] decoded = null;

         try {
            decoded = Base64.getDecoder().decode(StringsKt.trim((CharSequence) privateKeyBase64).toString().toString());
         } catch (IllegalArgumentException ignored) {
         }

         if (decoded == null) {
            throw new IllegalArgumentException("invalid base64");
         }

         byte[] raw = KeyVerifier.unwrapKey(KeyVerifier.privateKeyPrefix, decoded);
         if (raw == null) {
            throw new IllegalArgumentException("private key is not an Ed25519 PKCS#8 key");
         }

         byte[] message = SessionUtilsKt.toJsonBytes(payload);
         Ed25519Signer signer = new Ed25519Signer();
         Ed25519PrivateKeyParameters params = new Ed25519PrivateKeyParameters(raw, 0);
         signer.init(true, params);
         signer.update(message, 0, message.length);
         byte[] signature = signer.generateSignature();
         return Base64.getEncoder().encodeToString(signature);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * The signature covers the payload without the "signature" key. The copy keeps insertion order
    * and appends "signature" last, so a verifier must remove that key before serializing. A
    * payload that already has one is refused.
    */
   public static LinkedHashMap<String, Object> withSignature(String privateKeyBase64, LinkedHashMap<String, ? extends Object> payload) {
      if (!payload.containsKey("signature")) {
         LinkedHashMap<String, Object> signed = new LinkedHashMap<>(payload);
         signed.put("signature", signPayload(privateKeyBase64, payload));
         return signed;
      } else {
         throw new IllegalArgumentException("payload must not already carry a signature");
      }
   }

   /**
    * Both timestamps must be non-negative safe integers and the round trip must be 0..3400 ms.
    * Both the raw difference t2 - t3 and the offset must lie in -2399..1000, or null is returned.
    * For example, request 10000, response 9800 and round trip 150 give a difference of 200 and an
    * offset of 50.
    */
   public static Integer computeClockOffset(Object requestMs, Object responseMs, long roundTripMs) {
      Long offset = null;
      if (JsCoercion.isSafeInteger(requestMs)
         && JsCoercion.isSafeInteger(responseMs)
         && roundTripMs >= 0L
         && roundTripMs <= 3400L) {
         long t2 = (long)JsCoercion.toNumber(requestMs);
         long t3 = (long)JsCoercion.toNumber(responseMs);
         if (t2 >= 0L && t3 >= 0L && -2399L <= t2 - t3 && t2 - t3 < 1001L && -2399L <= t2 - t3 - roundTripMs && t2 - t3 - roundTripMs < 1001L) {
            offset = t2 - t3 - roundTripMs;
         }
      }

      return offset != null ? Integer.valueOf((int)offset.longValue()) : null;
   }

   /**
    * Returns false, without throwing, for a null signature, bad Base64 in the key or signature, a
    * key without the expected public prefix, a signature that is not 64 bytes, or any exception
    * during verification.
    */
   public static boolean verifySignature(String publicKeyBase64, LinkedHashMap<String, ? extends Object> payload, String signatureBase64) {
      if (signatureBase64 != null) {
         try {
            byte[] signature = null;
            byte[] decodedKey = null;

            try {
               decodedKey = Base64.getDecoder().decode(StringsKt.trim((CharSequence) publicKeyBase64).toString().toString());
            } catch (IllegalArgumentException ignored) {
            }

            if (decodedKey != null) {
               byte[] raw = KeyVerifier.unwrapKey(KeyVerifier.publicKeyPrefix, decodedKey);
               if (raw != null) {
                  try {
                     signature = Base64.getDecoder().decode(StringsKt.trim((CharSequence) signatureBase64).toString().toString());
                  } catch (IllegalArgumentException ignored) {
                  }

                  if (signature != null && signature.length == 64) {
                     byte[] message = SessionUtilsKt.toJsonBytes(payload);
                     Ed25519Signer verifier = new Ed25519Signer();
                     Ed25519PublicKeyParameters params = new Ed25519PublicKeyParameters(raw, 0);
                     verifier.init(false, params);
                     verifier.update(message, 0, message.length);
                     return verifier.verifySignature(signature);
                  }
               }
            }
         } catch (Exception ignored) {
         }
      }

      return false;
   }

   public abstract String getDisplayName();

   /**
    * Type erasure turns the cast to T into a no-op, so the original throwable propagates without
    * being wrapped. The RuntimeException return type only lets callers write "throw
    * sneakyThrow(...)".
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
