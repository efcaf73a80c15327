/*
 * Holds the state of one video stream session and works out resolution, frame rate, codec and
 * bitrate requests from controller settings and the display. The constructor parses the settings,
 * applies the display and issues the first resolution and config requests, which are kept as
 * pendingRequest and configRequest with rising sequence numbers. Each onTick runs updateCadence,
 * maybeMarkStartupReady and markWindowPresented in that order, so startup readiness gates window
 * presentation. After presentation, onSample classifies quality samples through the probe status,
 * and enterProbation starts a trial that ends by accepting the current settings or reverting to
 * savedSettings. Every notable step appends a text line to log.
 */
package app.session;

import app.text.Regex;
import f5.UnexpectedStateException;
import h4.GroupMatch;
import h4.IntPair;
import java.util.ArrayList;
import app.gamepad.GamepadKt;
import v4.Intrinsics;
import app.groups.security.StreamState;

public final class StreamSession {
  /**
   * Matches text such as 1920x1080@60|2: four optionally signed integers, the first followed by x,
   * the second by @ and the third by |, with spaces allowed at the start and after each separator.
   */
  public static final Regex RESOLUTION_PATTERN = new Regex("^\\s*([+-]?[0-9]+)x\\s*([+-]?[0-9]+)@\\s*([+-]?[0-9]+)\\|\\s*([+-]?[0-9]+)");
  /**
   * Upper bound for every frame rate that setFrameRate stores; fixed at construction within 24 to
   * 480.
   */
  public final int maxFrameRate;
  public final boolean isLinux;
  public final boolean isWindows;
  public final boolean isDarwin;
  public final boolean lowLatency;
  public final boolean isOtherPlatform;
  public RateController rateController;
  /**
   * Probation state shared by onSample, markWindowPresented and enterProbation.
   */
  public final MappingStatus probe;
  public final StreamStats stats;
  public final Flag frameStats;
  public ControllerSettings settings;
  public int frameRate;
  public String codecPref;
  public boolean useHevc;
  public boolean isH264;
  public boolean autoBitrate;
  public int bitrate;
  public boolean prioritizeLatency;
  public int jitterMs;
  public int bufferMs;
  public boolean isClient;
  public boolean isHost;
  public int streamWidth;
  public int streamHeight;
  public int longerSide;
  public int shorterSide;
  // Refresh rate of the display, capped at maxFrameRate; 0 when unknown.
  public int displayCount;
  public int dpi;
  public int reportedFps;
  public boolean sizeLocked;
  public boolean dropFrames;
  public double smoothedFps;
  public String compositorName;
  public String fatalError;
  public boolean mayRequest;
  public final long createdAt;
  public boolean initializing;
  public GroupMatch decoderInfo;
  public StreamState streamState;
  public boolean settingsApplied;
  public boolean needsRefresh;
  public boolean windowPresented;
  public boolean paused;
  public boolean keepAlive;
  public boolean startupReady;
  public boolean sessionEstablished;
  public Long firstFrameAt;
  public Long lastAckMs;
  public Long lastRestoreMs;
  public int currentWidth;
  public int currentHeight;
  public int currentFps;
  public int generation;
  /**
   * Latest resolution request; its generation rises whenever the size, rate, density or fixed flag
   * changes.
   */
  public StreamSpec pendingRequest;
  public int requestCount;
  public StreamSpec configRequest;
  public int configRequestCount;
  public int windowWidth;
  public int windowHeight;
  public long startTime;
  public long nextProbeAt;
  public long lastResizeAt;
  public long lastStallAt;
  public long lastKeyframeAt;
  public long lastActivityAt;
  public int stableWindows;
  public int frameCount;
  public int framesThisWindow;
  public long lastChangeNs;
  public long lastInputNs;
  public long lastSampleLatency;
  public boolean resyncPending;
  public long resumeCount;
  public boolean hasSeenFrame;
  /**
   * Baseline that a REVERT restores; it is refreshed at window presentation, on GOOD and on
   * ACCEPT.
   */
  public Snapshot savedSettings;
  public long lastTick;
  public boolean finalized;
  public int changeCount;
  public int queueDepth;
  public int batchSize;
  public int droppedFrames;
  public boolean hasWaiters;
  public int pendingFrames;
  public int decodedFrames;
  public int renderedFrames;
  public int resizeCount;
  public int restartCount;
  public int cursorGeneration;
  public int failureCount;
  public boolean suspended;
  public boolean restartPending;
  public final ArrayList<String> log;

  public StreamSession(ControllerSettings settings, Display2 display, String platform, long timestampMs, boolean lowLatency, int maxFrameRate) {
    Intrinsics.e(settings, "settings");
    String resolution = settings.resolution;
    Intrinsics.e(display, "display");
    // Clamped to 24..480, so the range 24..maxFrameRate used by setFrameRate is never empty; for
    // example, 1000 becomes 480 and 10 becomes 24.
    this.maxFrameRate = StreamState.clampInt(maxFrameRate, 24, 480);
    boolean linux = platform.equals("linux");
    this.isLinux = linux;
    boolean darwin = platform.equals("darwin");
    boolean windows;
    // Any platform string other than linux or darwin counts as Windows, so isWindows and
    // isOtherPlatform always hold the same value.
    if (!linux && !darwin) {
      windows = true;
    } else {
      windows = false;
    }
    this.isWindows = windows;
    this.isDarwin = darwin;
    this.lowLatency = lowLatency;
    this.isOtherPlatform = !linux && !darwin;
    this.rateController = new RateController(3);
    this.probe = new MappingStatus();
    this.stats = new StreamStats();
    this.settings = settings;
    this.frameRate = 60;
    this.codecPref = "auto";
    this.useHevc = true;
    this.autoBitrate = true;
    this.bitrate = 10;
    this.jitterMs = 20;
    this.bufferMs = 60;
    this.frameStats = new Flag();
    this.startTime = timestampMs;
    // Cadence-based readiness is allowed only from 300 ms after creation.
    this.nextProbeAt = 300L + timestampMs;
    this.lastResizeAt = timestampMs;
    this.createdAt = timestampMs;
    this.lastStallAt = timestampMs;
    this.lastKeyframeAt = timestampMs;
    // initializing stays true until the constructor ends, so resetStartup, reached through
    // requestResolution, skips setting lastKeyframeAt and resyncPending for the first request.
    this.initializing = true;
    this.lastActivityAt = timestampMs;
    // The last argument is the mask of arguments left at their defaults.
    this.pendingRequest = new StreamSpec(0, 0, 0, 0, false, 0, 0, 0, 0, 0, 0, 65535);
    this.configRequest = new StreamSpec(0, 0, 0, 0, false, 0, 0, 0, 0, 0, 0, 65535);
    this.log = new ArrayList<>();
    // The display must be applied before the resolution is handled, because client mode copies
    // longerSide and shorterSide and reads displayCount below.
    applyDisplay(display);
    this.isClient = resolution.equals("client");
    this.isHost = resolution.equals("host");
    IntPair size = GamepadKt.parseResolution(resolution);
    if (size != null) {
      this.streamWidth = ((Number) size.first).intValue();
      this.streamHeight = ((Number) size.second).intValue();
    } else if (this.isClient) {
      // Client mode with no parsed size uses the display in landscape order: a 1080x1920 display
      // gives a 1920x1080 stream.
      this.streamWidth = this.longerSide;
      this.streamHeight = this.shorterSide;
    }

    // The settings refresh rate is clamped to 24..480 and then to maxFrameRate. In client mode a
    // known display refresh overrides it: settings of 60 with a 144 Hz display and maxFrameRate
    // 120 give 120.
    setFrameRate(StreamState.clampInt(settings.refreshRate, 24, 480));
    if (this.isClient) {
      int refresh = this.displayCount;
      if (refresh > 1) {
        setFrameRate(StreamState.clampInt(refresh, 24, 480));
      }
    }

    this.codecPref = settings.codec;
    // Any codec preference other than h264, including auto, starts with HEVC, and any bitrate mode
    // other than manual counts as automatic.
    this.useHevc = !this.codecPref.equals("h264");
    this.autoBitrate = !settings.bitrateMode.equals("manual");
    // The manual bitrate is kept within 3..100000.
    this.bitrate = StreamState.clampInt(settings.bitrate, 3, 100000);
    this.prioritizeLatency = settings.softwareDecoder;
    this.jitterMs = settings.audioMinBufferMs;
    this.bufferMs = settings.audioMaxBufferMs;
    // Startup readiness and window presentation both require mayRequest, so on Windows they stay
    // blocked while it is false.
    this.mayRequest = !windows;
    // Client mode skips the initial resolution request; other modes send one only when both
    // dimensions are positive.
    if (!this.isClient) {
      int width = this.streamWidth;
      if (width > 0) {
        int height = this.streamHeight;
        if (height > 0) {
          requestResolution(timestampMs, width, height);
        }
      }
    }

    // The controller is built only after size, frame rate and codec are final, because
    // computeTargetBitrate reads all three; requestConfig then reads its capacity through
    // updateBitrate.
    this.rateController = new RateController(computeTargetBitrate());
    requestConfig();
    this.initializing = false;
  }

  /**
   * Runs only before startup is ready and closes a measuring window every 500 ms or more. A window
   * counts as stable when frames arrived and the larger of the time since lastStallAt and the
   * sampled latency is under 250 ms. For example, 30 frames with 100 ms since lastStallAt and 40
   * ms latency add one to stableWindows, while any failing window resets the streak to zero.
   */
  public final void updateCadence(long timestampMs) {
    if (!this.startupReady) {
      long elapsed = timestampMs - this.startTime;
      if (elapsed >= 500L) {
        int frames = this.framesThisWindow;
        // The frame count and latency are cleared as they are read, so each window judges only its
        // own frames.
        this.framesThisWindow = 0;
        long sampleLatency = this.lastSampleLatency;
        this.lastSampleLatency = 0L;
        long sinceStall = timestampMs - this.lastStallAt;
        long worstGap = sinceStall > sampleLatency ? sinceStall : sampleLatency;
        int fps = this.reportedFps;
        if (fps <= 1) {
          fps = this.frameRate;
        }

        if (frames > 0 && elapsed != 0L && fps > 0 && worstGap < 250L) {
          this.stableWindows++;
        } else {
          this.stableWindows = 0;
        }

        // The window restarts at this tick whether or not it was stable.
        this.startTime = timestampMs;
      }
    }
  }

  /**
   * Sets startupReady once, never after a fatal error, when the decode requirement and a cadence
   * rule both hold and mayRequest is true.
   */
  public final void maybeMarkStartupReady(long timestampMs) {
    if (!this.startupReady && this.fatalError == null) {
      // On Linux, or once frames are decoded, readiness also requires a decoded frame rate.
      boolean needsDecodedFrames = this.isLinux || this.dropFrames;
      boolean decoding = this.dropFrames;
      double fps = this.smoothedFps;
      int width = this.streamWidth;
      int height = this.streamHeight;
      int reported = this.reportedFps;
      boolean ready;
      if (needsDecodedFrames) {
        if (decoding) {
          double threshold;
          // The fps target is 90% of the reported rate, capped at 30: reported 24 needs 21.6,
          // reported 60 needs 30, and with no report the target is 30.
          if (reported > 0) {
            threshold = reported * 0.9;
          } else {
            threshold = 30.0;
          }

          ready = fps >= (threshold < 30.0 ? threshold : 30.0) && width > 0 && height > 0;
        } else {
          ready = false;
        }
      } else {
        ready = true;
      }

      if (needsDecodedFrames) {
        // With the mutter-virtual compositor any positive decoded rate is enough, as long as
        // frames are being decoded and the size is known.
        ready = ready || Intrinsics.a(this.compositorName, "mutter-virtual") && decoding && fps > 0.0 && width > 0 && height > 0;
      }

      int windows = this.stableWindows;
      int frames = this.frameCount;
      long probeAt = this.nextProbeAt;
      long changeAt = this.lastChangeNs;
      long stallAt = this.lastStallAt;
      // Cadence readiness needs a recorded change and the 300 ms probe delay to have passed. It
      // then needs one of three things: two stable windows; at least two frames, with the last
      // change 2 s back and a stall within the last 2 s; or, on macOS, a single frame with no
      // stall for 2 s.
      boolean cadenceReady = changeAt != 0L && timestampMs - probeAt >= 0L
          && (windows >= 2 || frames >= 2 && timestampMs - changeAt >= 2000L && timestampMs - stallAt < 2000L
              || this.isDarwin && frames == 1 && timestampMs - stallAt >= 2000L);
      // The low-latency path instead accepts three frames once the last change is 2 s old and the
      // last stall is at most 1 s old.
      boolean lowLatencyReady = this.lowLatency && changeAt != 0L && timestampMs - probeAt >= 0L && frames >= 3
          && timestampMs - changeAt >= 2000L && timestampMs - stallAt <= 1000L;
      if (ready && this.mayRequest && (cadenceReady || lowLatencyReady)) {
        this.startupReady = true;
        // The log names stable-cadence when two or more stable windows were seen, and
        // static-frame-fallback otherwise.
        String message = "startup-ready " + (windows >= 2 ? "stable-cadence" : "static-frame-fallback") + " windows=" + windows
            + " frames=" + frames;
        this.log.add(message);
        // Establishment happens once per session; the first time, it marks the rate controller
        // verified and stores the timestamp's low 32 bits.
        if (!this.sessionEstablished) {
          this.sessionEstablished = true;
          RateController controller = this.rateController;
          if (!controller.verified) {
            controller.verified = true;
            controller.verifiedAt = timestampMs & 0xffffffffL;
          }

          this.log.add("session-established " + this.windowWidth + "x" + this.windowHeight);
        }
      }
    }
  }

  /**
   * Merges the resolution fields of pendingRequest, the codec, bitrate and frame-rate fields of
   * configRequest, and the current latency and buffer settings into one StreamSpec.
   */
  public final StreamSpec snapshotState() {
    StreamSpec resolution = pendingRequest;
    StreamSpec config = configRequest;
    return new StreamSpec(resolution.width, resolution.height, resolution.refreshRate, resolution.dpi, resolution.fixedSize,
        resolution.generation, resolution.resolutionSequence, config.hevcMode, config.bitrate, config.frameRate,
        config.configSequence, prioritizeLatency, jitterMs, bufferMs, sessionEstablished, windowPresented);
  }

  /**
   * Mode is client, host, or custom when neither flag is set; the codec shows h264 whenever isH264
   * is set and the stored preference otherwise.
   */
  public final ViewConfig buildSummary() {
    String mode;
    if (isClient) {
      mode = "client";
    } else if (isHost) {
      mode = "host";
    } else {
      mode = "custom";
    }

    boolean h264 = isH264;
    String codec = h264 ? "h264" : codecPref;
    boolean automatic = autoBitrate;
    String bitrateMode;
    if (automatic) {
      bitrateMode = "auto";
    } else {
      bitrateMode = "manual";
    }

    int currentBitrate = bitrate;
    int effectiveBitrate;
    // In automatic mode the effective bitrate is the stored bitrate, which updateBitrate keeps in
    // step with the controller. In manual mode it is the computed target, for example 15 for
    // 1920x1080 at 60 fps with HEVC.
    if (automatic) {
      effectiveBitrate = currentBitrate;
    } else {
      effectiveBitrate = computeTargetBitrate();
    }

    return new ViewConfig(mode, streamWidth, streamHeight, frameRate, codec, h264, bitrateMode, currentBitrate, effectiveBitrate,
        prioritizeLatency, sizeLocked, sessionEstablished);
  }

  /**
   * Classifies one quality sample and acts on the result; nothing is classified until
   * markWindowPresented sets renewing, and only REVERT changes stream settings.
   */
  public final void onSample(StreamSample sample, long nowNs) {
    // The reference rate is the frame rate, lowered to a reported rate between 2 and it: frameRate
    // 60 with reportedFps 45 gives 45.
    int fps = StreamState.clampInt(frameRate, 24, 480);
    int reported = reportedFps;
    if (2 <= reported && reported < fps) {
      fps = reported;
    }

    // The rendered-rate guard applies only on platforms other than Linux and macOS, and only while
    // frames are not being dropped.
    boolean guardEnabled = isOtherPlatform && !dropFrames;
    StreamGuardContext context = new StreamGuardContext(fps, guardEnabled);
    MappingStatus status = probe;
    Intrinsics.e(sample, "sample");
    long lost = sample.framesLost;
    long complete = sample.framesComplete;
    boolean hasData = sample.broken;
    StatusClass result = StatusClass.NONE;
    if (status.renewing) {
      // A sample with broken false clears both streaks without being classified.
      if (!hasData) {
        status.renewCount = 0;
        status.retryCount = 0;
      } else {
        boolean rejected = StreamState.shouldRejectSample(sample, context);
        boolean good;
        // A sample is good only when it is not rejected, when either fewer than 10 samples are
        // counted or the accept rate is below 0.05, and when the loss ratio stays under 0.2: 8
        // complete and 2 lost gives exactly 0.2 and fails.
        if (!rejected && hasData && !StreamState.shouldRejectSample(sample, context)
            && (StreamState.totalSamples(sample) < 10L || !(StreamState.computeAcceptRate(sample) >= 0.05))) {
          long total = complete + lost;
          if (total >= 2L && (total == 0L ? 0.0 : (double) lost / total) >= 0.2) {
            good = false;
          } else if (guardEnabled) {
            // With the guard on, rendered fps must reach the smaller of 15 and half the reference
            // rate; a reference of 24 needs 12, and a reference of 0 is treated as 60.
            double half = (fps <= 0 ? 60 : fps) * 0.5;
            double minFps = 15.0 < half ? 15.0 : half;
            good = sample.renderedFps >= minFps;
          } else {
            good = true;
          }
        } else {
          good = false;
        }

        // During probation a rejected sample adds to both counters; three rejections in a row or
        // five in total end probation with REVERT.
        if (status.active) {
          if (rejected) {
            int retries = ++status.retryCount;
            int errors = ++status.errorCount;
            status.failed = true;
            status.renewCount = 0;
            if (retries >= 3 || errors >= 5) {
              status.active = false;
              status.renewCount = 0;
              status.retryCount = 0;
              status.errorCount = 0;
              status.failed = false;
              result = StatusClass.REVERT;
            }
          } else {
            status.retryCount = 0;
            int streak;
            if (good) {
              streak = status.renewCount + 1;
            } else {
              streak = 0;
            }

            status.renewCount = streak;
            // Ten good samples in a row, or an unsignedDiff of 60000 between the sample's 32-bit
            // time and the probation start, end probation with ACCEPT and set deleting so that a
            // new probation can start.
            if (streak >= 10 || StreamState.unsignedDiff(sample.nowMs & 0xffffffffL, status.deadline) >= 60000L) {
              status.active = false;
              status.renewCount = 0;
              status.retryCount = 0;
              status.errorCount = 0;
              status.failed = false;
              status.deleting = true;
              result = StatusClass.ACCEPT;
            }
          }
        } else {
          // Outside probation, five good samples in a row give GOOD, which refreshes
          // savedSettings.
          status.retryCount = 0;
          int streak;
          if (good) {
            streak = status.renewCount + 1;
          } else {
            streak = 0;
          }

          status.renewCount = streak;
          if (streak >= 5) {
            status.deleting = true;
            result = StatusClass.GOOD;
          }
        }
      }
    }

    // Ordinals: 0 NONE, 1 GOOD, 2 ACCEPT, 3 REVERT.
    int ordinal = result.ordinal();
    if (ordinal != 0) {
      if (ordinal != 1) {
        if (ordinal == 2) {
          // ACCEPT makes the current settings the new revert baseline and switches the stream
          // state to the Fallback instance.
          savedSettings = snapshotSettings();
          streamState = Fallback.INSTANCE;
          log.add("stream-settings-accepted");
          return;
        }

        // Only the four listed classes reach this point, so any other ordinal is thrown as an
        // unexpected state.
        if (ordinal != 3) {
          throw new UnexpectedStateException(0);
        }

        Snapshot saved = savedSettings;
        // REVERT does nothing when no snapshot was saved.
        if (saved != null) {
          int savedBitrate = saved.bitrate;
          ControllerSettings savedChoices = saved.choices;
          int savedRefresh = saved.refresh;
          int savedHeight = saved.height;
          int savedWidth = saved.width;
          boolean savedKeepHost = saved.keepHost;
          int oldWidth = streamWidth;
          int oldHeight = streamHeight;
          int oldRate = frameRate;
          int oldBitrate = bitrate;
          boolean savedAdaptive = saved.adaptive;
          // A change of client or host mode forces a resize even when the size and rate match.
          boolean modeChanged = isClient != savedAdaptive || isHost != savedKeepHost;
          isClient = savedAdaptive;
          settingsApplied = savedAdaptive;
          needsRefresh = false;
          paused = false;
          isHost = savedKeepHost;
          sizeLocked = saved.resourceFallback;
          codecPref = saved.codecChoice;
          useHevc = saved.encoderH265;
          isH264 = saved.codecFallback;
          autoBitrate = saved.bitrateAutomatic;
          setFrameRate(savedRefresh);
          settings = savedChoices;
          boolean resize;
          // The saved size is requested again only outside host mode, only with positive saved
          // dimensions, and only when the size, rate or mode differs from the current values.
          if (!savedKeepHost && savedWidth > 0 && savedHeight > 0
              && (savedWidth != oldWidth || savedHeight != oldHeight || savedRefresh != oldRate || modeChanged)) {
            resize = true;
          } else {
            resize = false;
          }

          if (resize) {
            streamWidth = savedWidth;
            streamHeight = savedHeight;
          }

          int target = computeTargetBitrate();
          RateController controller = rateController;
          controller.setCapacity(target);
          // In automatic mode the controller is held at no more than the saved bitrate, and at
          // least 3: a saved 8 with targetCapacity 12 and ceiling 20 lowers both to 8. Probing
          // stops and the up and down counters restart. Manual mode simply restores the saved
          // bitrate.
          if (autoBitrate) {
            double capacity = savedBitrate;
            if (3.0 > capacity) {
              capacity = 3.0;
            }

            if (capacity < controller.targetCapacity) {
              controller.targetCapacity = capacity;
            }

            if (controller.ceiling > capacity) {
              controller.ceiling = capacity;
            }

            controller.probing = false;
            long changedAt = controller.lastChangeAt = nowNs & 0xffffffffL;
            controller.holding = true;
            controller.holdSince = changedAt;
            controller.settling = true;
            controller.upCount = 0;
            controller.downCount = 0;
          } else {
            bitrate = savedBitrate;
          }

          // The config is requested before the resolution, and reportedFps is cleared so that
          // bitrate and cadence use frameRate until a new rate is reported.
          requestConfig();
          if (resize) {
            reportedFps = 0;
            requestResolution(nowNs, savedWidth, savedHeight);
          }

          streamState = new Reverted(savedChoices);
          String mode = autoBitrate ? "auto" : "manual";
          log.add("stream-settings-reverted " + oldWidth + "x" + oldHeight + "@" + oldRate + " bitrate=" + oldBitrate + " -> "
              + streamWidth + "x" + streamHeight + "@" + frameRate + " bitrate=" + mode + ":" + bitrate);
          return;
        }
      } else {
        savedSettings = snapshotSettings();
      }
    }
  }

  /**
   * Presents the window once, after startup readiness, with mayRequest set and no fatal error; in
   * client mode it also waits for settingsApplied or for 1 s since creation.
   */
  public final void markWindowPresented(long timestampMs) {
    if (!this.windowPresented && this.fatalError == null
        && (!this.isClient || this.settingsApplied || timestampMs - this.createdAt >= 1000L)
        && this.startupReady && this.mayRequest) {
      this.windowPresented = true;
      this.log.add("window-presented " + this.windowWidth + "x" + this.windowHeight);
      MappingStatus status = this.probe;
      // Setting renewing and deleting lets onSample classify samples and lets enterProbation
      // start, and the snapshot taken here becomes the first revert baseline.
      status.renewing = true;
      status.deleting = true;
      status.renewCount = 0;
      status.retryCount = 0;
      this.savedSettings = this.snapshotSettings();
    }
  }

  /**
   * Derives orientation-independent display sides, the capped refresh rate and a dpi for
   * resolution requests.
   */
  public final void applyDisplay(Display2 display) {
    int width = display.width;
    double refresh = display.refreshRate;
    int height = display.height;
    int longer = Math.max(width, height);
    int shorter = Math.min(display.width, height);
    // Both sides become 0 unless width and height are both positive.
    longerSide = longer > 0 && shorter > 0 ? longer : 0;
    shorterSide = longer <= 0 || shorter <= 0 ? 0 : shorter;
    int rate;
    // The refresh rate is rounded and capped: 59.94 gives 60, and 144 with maxFrameRate 120 gives
    // 120; a rate of 1 or less gives 0.
    if (Math.abs(refresh) <= Double.MAX_VALUE && refresh > 1.0) {
      rate = Math.min(maxFrameRate, (int) Math.round(refresh));
    } else {
      rate = 0;
    }

    displayCount = rate;
    int density = display.densityDpi;
    if (density > 0) {
      // Scale rounded to quarter steps between 1x and 2x of 96 dpi.
      double scale = StreamState.clampDouble(Math.round(density / 320.0 * 4) / 4.0, 1.0, 2.0);
      // For example, density 480 gives a scale of 1.5 and 144 dpi, while density 160 gives 0.5,
      // which is clamped to 1.0 for 96 dpi.
      dpi = (int) Math.round(96 * scale);
    } else {
      dpi = 0;
    }
  }

  /**
   * Estimates a bitrate from pixels, frame rate and codec. The base is 15 for HEVC or 22 for H.264
   * at 1920x1080 and 60 fps, scaled by the pixel ratio to the power 0.8 and the rate ratio to the
   * power 0.9, then rounded and kept within 3..1000. Example: 3840x2160 at 60 with HEVC gives
   * about 3.03 times 15, or 45.47, which plus 0.5 floored is 45. A missing size uses 1920x1080,
   * and reportedFps of 1 or less falls back to frameRate.
   */
  public final int computeTargetBitrate() {
    int width = streamWidth;
    if (width <= 0) {
      width = 1920;
    }

    int height = streamHeight;
    if (height <= 0) {
      height = 1080;
    }

    int fps = reportedFps;
    if (fps <= 1) {
      fps = frameRate;
    }

    String codec;
    if (useHevc) {
      codec = "hevc";
    } else {
      codec = "h264";
    }

    double widthValue = Math.max(1.0D, width == 0 ? 1920.0D : (double) width);
    double pixels = Math.max(1.0D, height == 0 ? 1080.0D : (double) height) * widthValue;
    double rate = Math.max(24.0D, fps == 0 ? 60.0D : (double) fps);
    double factor;
    if (codec.equals("h264")) {
      factor = 22.0D;
    } else {
      factor = 15.0D;
    }

    double base = Math.pow(pixels / 2073600.0D, 0.8D) * factor;
    return (int) Math.max(3.0D, Math.min(1000.0D, Math.floor(Math.pow(rate / 60.0D, 0.9D) * base + 0.5D)));
  }

  public final void requestResolution(long timestampMs, int width, int height) {
    int fps = frameRate;
    int previousGeneration = generation;
    // A change of size or rate restarts generation counting and, before presentation, restarts
    // startup tracking; on Windows it also blocks mayRequest.
    if (currentWidth != width || currentHeight != height || currentFps != fps) {
      boolean presented = windowPresented;
      if (!presented && isWindows) {
        mayRequest = false;
      }

      if (!presented) {
        resetStartup(timestampMs);
      }

      currentWidth = width;
      currentHeight = height;
      currentFps = fps;
      reportedFps = 0;
      generation++;
    }

    boolean client = isClient;
    boolean host = isHost;
    int density = dpi;
    // Locked sizes of 1920x1080 or 1280x720 always use 96 dpi. Otherwise client mode keeps the
    // display dpi, host mode or a non-positive height sends 0, and other modes pick by height:
    // 2160 or more gives 192, 1440 or more gives 144, and anything else gives 96.
    if (!sizeLocked || (width != 1920 || height != 1080) && (width != 1280 || height != 720)) {
      if (!client) {
        if (host || height <= 0) {
          density = 0;
        } else if (height >= 2160) {
          density = 192;
        } else if (height >= 1440) {
          density = 144;
        } else {
          density = 96;
        }
      }
    } else {
      density = 96;
    }

    boolean fixed;
    // Custom mode, which is neither client nor host, requests a fixed size.
    if (!client && !host) {
      fixed = true;
    } else {
      fixed = false;
    }

    StreamSpec current = pendingRequest;
    int currentGeneration = generation;
    // An identical size and rate in the same generation with a different dpi or fixed flag still
    // gets a new generation, so the change is not read as a repeat.
    if (current.generation == currentGeneration && current.width == width && current.height == height && current.refreshRate == fps
        && (current.dpi != density || current.fixedSize != fixed)) {
      generation = currentGeneration + 1;
    }

    int requestGeneration = generation;
    pendingRequest = new StreamSpec(width, height, fps, density, fixed, requestGeneration, ++requestCount, 0, 0, 0, 0, 65408);
    // changeCount counts the calls that ended with a different generation than they started with.
    if (requestGeneration != previousGeneration) {
      changeCount++;
    }

    streamWidth = width;
    streamHeight = height;
    String suffix;
    if (fixed) {
      suffix = ";fixed=1";
    } else {
      suffix = "";
    }

    this.log.add("resolution-request " + width + "x" + height + "@" + fps + ";" + density + ";gen=" + requestGeneration + suffix);
  }

  /**
   * Refreshes the bitrate first, then sends a config request. hevcMode is 2 for auto, 1 for hevc,
   * and 0 when isH264 is set or for any other preference; the bitrate is clamped to 1..100000 and
   * the frame rate to 24..480.
   */
  public final void requestConfig() {
    updateBitrate();
    int hevcMode = 0;
    if (!isH264) {
      if (Intrinsics.a(codecPref, "auto")) {
        hevcMode = 2;
      } else if (Intrinsics.a(codecPref, "hevc")) {
        hevcMode = 1;
      }
    }

    StreamSpec request = new StreamSpec(0, 0, 0, 0, false, 0, 0, hevcMode, StreamState.clampInt(bitrate, 1, 100000),
        StreamState.clampInt(frameRate, 24, 480), ++configRequestCount, 63615);
    configRequest = request;
    int fps = request.frameRate;
    log.add("stream-config-request h265=" + request.hevcMode + ";bitrate=" + request.bitrate + ";fps=" + fps + ";refresh=" + fps);
  }

  /**
   * Does nothing once the window is presented. Otherwise it clears the cadence counters and
   * restarts the window clock and the 300 ms probe delay; outside the constructor it also marks a
   * resync.
   */
  public final void resetStartup(long timestampMs) {
    if (!this.windowPresented) {
      this.startupReady = false;
      this.lastResizeAt = timestampMs;
      this.stableWindows = 0;
      this.frameCount = 0;
      this.framesThisWindow = 0;
      this.startTime = timestampMs;
      this.lastChangeNs = 0L;
      this.lastInputNs = 0L;
      this.lastSampleLatency = 0L;
      this.nextProbeAt = 300L + timestampMs;
      if (!this.initializing) {
        this.lastKeyframeAt = timestampMs;
        this.resyncPending = true;
      }
    }
  }

  /**
   * Clamps to 24..maxFrameRate; for example, 500 with maxFrameRate 240 gives 240, and 10 gives 24.
   */
  public final void setFrameRate(int refreshRate) {
    refreshRate = StreamState.clampInt(refreshRate, 24, this.maxFrameRate);
    this.frameRate = refreshRate;
  }

  /**
   * Captures exactly the fields that a REVERT restores in onSample.
   */
  public final Snapshot snapshotSettings() {
    return new Snapshot(isClient, isHost, streamWidth, streamHeight, frameRate, codecPref, useHevc, isH264, sizeLocked, autoBitrate, bitrate, settings);
  }

  /**
   * Cadence runs before readiness so that stableWindows is current, and readiness runs before
   * presentation so that both can happen in one tick.
   */
  public final void onTick(long tick) {
    if (fatalError != null) {
      return;
    }

    updateCadence(tick);
    maybeMarkStartupReady(tick);
    markWindowPresented(tick);
  }

  /**
   * In automatic mode the bitrate follows the controller's target capacity; in manual mode only
   * the controller's capacity changes.
   */
  public final void updateBitrate() {
    int target = computeTargetBitrate();
    RateController controller = rateController;
    controller.setCapacity(target);
    if (autoBitrate) {
      bitrate = controller.toCapacity(controller.targetCapacity);
    }
  }

  /**
   * Starts probation only while renewing and deleting are both set. It resets the counters and
   * stores the start time's low 32 bits as the deadline that onSample measures 60000 from.
   */
  public final boolean enterProbation(long timestampMs) {
    MappingStatus status = probe;
    boolean started = false;
    if (status.renewing && status.deleting) {
      status.active = true;
      status.deadline = timestampMs & 0xffffffffL;
      status.renewCount = 0;
      status.retryCount = 0;
      status.errorCount = 0;
      status.failed = false;
      started = true;
    }

    if (started) {
      log.add("stream-settings-probation");
    }

    return started;
  }
}
