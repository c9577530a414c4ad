/*
 * Sends commands as broadcasts to a receiver component found at runtime among the receivers that
 * resolve the "com.belnozo.softspot" action, naming each command in an "action" extra. For queries
 * it also nests a return intent, then blocks until a broadcast arrives on its own filter. Arriving
 * broadcasts go through onReceive to a map of small handlers, keyed by the action extra, which
 * copy extras into cached fields that the getters read. Each wait* method calls makeSender, then
 * makeReturnee, then sendAndWait; sendAndWait registers this object on a background handler
 * thread, sends, waits on its own monitor until onReceive calls notifyAll or the timeout passes,
 * then unregisters.
 */
package com.belnozo.softspot;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
class Receiver extends BroadcastReceiver implements Handler.Callback {
	public static final String RECEIVER_NAME = "SdkReceiver";
	/**
	 * onReceive runs on this thread's looper once registered in sendAndWait, so a reply can be
	 * handled while the calling thread is blocked in wait; delivered on the caller's own thread,
	 * it could not run until the wait timed out.
	 */
	private HandlerThread mHandlerThread = new HandlerThread("ReceiverThread", Process.THREAD_PRIORITY_BACKGROUND);
	private Handler mHandler;
	/**
	 * The constructor adds the "API" category, so this filter matches the action and category that
	 * makeReturnee puts on the nested return intent.
	 */
	private IntentFilter mFilter = new IntentFilter(API_RECEIVER_ACTION);

	private interface IntentReceiver {
		void receive(Intent intent);
	}

	/**
	 * Filled once in the constructor. Actions with no entry here, such as show or hide, are
	 * ignored by onReceive apart from waking the waiter.
	 */
	private final HashMap<String, IntentReceiver> mReceivers = new HashMap<>();
	
	public static final String POSITION_X = "x";
	public static final String POSITION_Y = "y";
	
	public static final String VALUE_INDEX = "index";
	public static final String VALUE_STATE = "state";
	public static final String VALUE_PATH = "path";
	public static final String VALUE_PROPERTY = "property";
	public static final String VALUE_VALUE = "value";

    /**
     * Null when no matching receiver is installed; in that case every send is only logged and no
     * broadcast goes out.
     */
    public final ComponentName RECEIVER_COMPONENT;

    public Receiver(Context context) {
        // Assigned before anything else because makeSender copies it into every command intent.
        RECEIVER_COMPONENT = getReceiverComponentForThisApp(context);

		mFilter.addCategory(API_RECEIVER_CATEGORY);
		// The thread is started before getLooper is called; for a thread that was never started,
		// getLooper returns null.
		mHandlerThread.start();
		mHandler = new Handler(mHandlerThread.getLooper(), this);

		mReceivers.put(ACTION_POSITION_MIN, new IntentReceiver() {
			@Override public void receive(Intent intent) {
                // The hasExtra checks keep the cached value for any missing coordinate, so a reply
                // carrying only x leaves the cached y as it was.
                if (intent.hasExtra(POSITION_X)) mXMin = intent.getIntExtra(POSITION_X, mXMin);
                if (intent.hasExtra(POSITION_Y)) mYMin = intent.getIntExtra(POSITION_Y, mYMin);
			}
		});
		mReceivers.put(ACTION_POSITION_MAX, new IntentReceiver() {
			@Override public void receive(Intent intent) {
                if (intent.hasExtra(POSITION_X)) mXMax = intent.getIntExtra(POSITION_X, mXMax);
				if (intent.hasExtra(POSITION_Y)) mYMax = intent.getIntExtra(POSITION_Y, mYMax);
			}
		});
		mReceivers.put(ACTION_POSITION, new IntentReceiver() {
			@Override public void receive(Intent intent) {
				if (intent.hasExtra(POSITION_X)) mX = intent.getIntExtra(POSITION_X, mX);
				if (intent.hasExtra(POSITION_Y)) mY = intent.getIntExtra(POSITION_Y, mY);
			}
		});
		mReceivers.put(ACTION_SCALE_MIN, new IntentReceiver() {
			@Override public void receive(Intent intent) {
                // Like the position handlers, each scale handler overwrites its cached float only
                // when the reply carries the "scale" extra.
                if (intent.hasExtra(EXTRA_SCALE)) mScaleMin = intent.getFloatExtra(EXTRA_SCALE, mScaleMin);
			}
		});
		mReceivers.put(ACTION_SCALE_MAX, new IntentReceiver() {
			@Override public void receive(Intent intent) {
                if (intent.hasExtra(EXTRA_SCALE)) mScaleMax = intent.getFloatExtra(EXTRA_SCALE, mScaleMax);
			}
		});
		mReceivers.put(ACTION_SCALE, new IntentReceiver() {
			@Override public void receive(Intent intent) {
                if (intent.hasExtra(EXTRA_SCALE)) mScalar = intent.getFloatExtra(EXTRA_SCALE, mScalar);
			}
		});
		mReceivers.put(ACTION_LOCK, new IntentReceiver() {
			@Override public void receive(Intent intent) {
                // The lock state travels under the key "state", the same string as VALUE_STATE.
                if (intent.hasExtra(ACTION_LOCK_EXTRA)) mLockState = intent.getBooleanExtra(ACTION_LOCK_EXTRA, mLockState);
			}
		});
		mReceivers.put(ACTION_ENABLED, new IntentReceiver() {
			@Override public void receive(Intent intent) {
				if (intent.hasExtra(EXTRA_ENABLED)) mEnabled = intent.getBooleanExtra(EXTRA_ENABLED, mEnabled);
			}
		});
		mReceivers.put(ACTION_GET_IMAGE, new IntentReceiver() {
			@Override public void receive(Intent intent) {
				if (intent.hasExtra(EXTRA_IMAGE_ENUM)) {
                    ImageEnum[] enums = ImageEnum.values();
                    // The default is used only when the extra exists but is not an int, because
                    // hasExtra was already checked.
                    int index = intent.getIntExtra(EXTRA_IMAGE_ENUM, ImageEnum.GREEN_BARCODE.ordinal());
                    // An out-of-range ordinal leaves mImageEnum unchanged; for example, -1, or any
                    // value equal to or above the number of ImageEnum constants, is ignored.
                    if (index >= 0 && index < enums.length) mImageEnum = enums[index];
                }
			}
		});
	}

	/**
	 * Builds a JSON string with index, state and path. A null path is stored as an empty string,
	 * so getIconObj(2, 1, null) yields an object holding index 2, state 1 and an empty path.
	 */
	private static String getIconObj(int index, int state, String path) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put(VALUE_INDEX, index);
		obj.put(VALUE_STATE, state);
		if (path == null) {
			obj.put(VALUE_PATH, "");
		} else {
			obj.put(VALUE_PATH, path);
		}
		return obj.toString();
	}

	private ComponentName getReceiverComponentForThisApp(Context context) {
		// Get list of receivers that matches the action: com.belnozo.softspot
		PackageManager pm = context.getPackageManager();
		// The flags value 0 asks for no extra matching options.
		List<ResolveInfo> receivers = pm.queryBroadcastReceivers(new Intent(ACTION_SS), 0);

		// Loop through Receivers
		for (ResolveInfo info : receivers) {
			// The name test is a substring match, and the first match in the order PackageManager
			// returns wins.
			if (info.activityInfo.name.contains(RECEIVER_NAME)) {
				return new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
			}
		}

		return null;
	}

	/**
	 * notifyAll must hold this monitor. It can get it while sendAndWait is blocked, because wait
	 * releases the monitor.
	 */
	private void mNotify() {
		synchronized (this) {
			notifyAll();
		}
	}

	private void sendExplicitBroadcast(Context context, Intent intent) {
        if(RECEIVER_COMPONENT == null) {
            Log.e("SoftSpot", "No Broadcast Receiver Found for the action com.belnozo.softspot");
        } else {
			// The intent is sent as built. It is explicit only if makeSender set a component,
			// which it does for any non-null action.
			context.sendBroadcast(intent);
		}
	}

	public static final String ACTION_SS = "com.belnozo.softspot";
	public static final String API_RECEIVER_ACTION = "com.belnozo.softspot.Receiver";
	public static final String API_RECEIVER_CATEGORY = "API";

	public static final String ACTION_LOCK = "lock";
	public static final String ACTION_MOVABLE = "movable";
	public static final String ACTION_POSITION_MIN = "position_min";
	public static final String ACTION_POSITION_MAX  = "position_max";
	public static final String ACTION_POSITION = "position";
	public static final String ACTION_COUNT  = "count";
	public static final String ACTION_ADD  = "add";
	public static final String ACTION_DELETE = "delete";
	public static final String ACTION_ICON = "icon";
	public static final String ACTION_SET_CURRENT = "set_current";
	public static final String ACTION_SET_ORDER = "set_order";
	public static final String ACTION_GET_ORDER = "get_order";
	public static final String ACTION_SCALE = "scale";
	public static final String ACTION_SCALE_MIN = "scale_min";
	public static final String ACTION_SCALE_MAX = "scale_max";
	public static final String ACTION_SHOW  = "show";
	public static final String ACTION_HIDE  = "hide";
	public static final String ACTION_ENABLED  = "enabled";
	public static final String ACTION_RESET_ALL  = "reset_all";
	public static final String ACTION_SET_IMAGE  = "set_image";
	public static final String ACTION_GET_IMAGE  = "get_image";
	public static final String ACTION_SET_DECODED_DURATION  = "set_decoded_duration";
    public static final String ACTION_AUTOTRANS = "autotransparency";
    public static final String ACTION_SET_VIBRATOR  = "set_vibrator";

    public static final String ACTION_ALPHA_MAX = "alphamax";
    public static final String ACTION_ALPHA_MIN = "alphamin";
    public static final String ACTION_ALPHA_SPEED  = "alphaspeed";

	public static final String ACTION_LOCK_EXTRA = "state";
	
	public static final String EXTRA_VIBRATOR_ENABLED = "vibrator_enabled";

	public static final String EXTRA_ENABLED = "enabled";
	
	public static final String EXTRA_ACTION_TYPE  = "action_type";
	public static final String EXTRA_ACTION = "action";
	public static final String EXTRA_ERROR = "error";
	public static final String EXTRA_RETURN_INTENT = "return";

	public static final String EXTRA_IMAGE_STATE = "image_state";
	public static final String EXTRA_IMAGE_ENUM = "image_enum";
	public static final String EXTRA_DECODED_DURATION = "decoded_duration";

	public static final String EXTRA_SCALE = "scale";
	public static final String EXTRA_OBJ = "obj";
    public static final String EXTRA_ALPHA = "alpha";

    public static final int ERROR_SUCCESS = 0;
	public static final int ERROR_INVALID = 1;
	public static final int ERROR_NULL = 2;

	public static final int SPEED_SLOW = 0;
	public static final int SPEED_MEDIUM = 1;
	public static final int SPEED_FAST = 2;
	public static final int SPEED_INSTANTLY = 3;

	public static final int STATE_DOWN = 0;
	public static final int STATE_UP = 1;

	private int mXMin = 0;
	private int mXMax = 0;
	private int mYMin = 0;
	private int mYMax = 0;
	private int mX = 0;
	private int mY = 0;

	/**
	 * These defaults are what the scale getters and waitScale* return until a reply overwrites
	 * them, including after a timeout with no reply.
	 */
	private float mScaleMin = 0.8f;
	private float mScaleMax = 3.2f;
	private float mScalar = 0.8f;

	private boolean mLockState = false;

	private int mWidthMin = 0;
	private int mWidthMax = 0;
	private int mWidth  = 0;

	private boolean mEnabled = false;

	/**
	 * Returned by waitGetImage if no valid image reply has ever arrived.
	 */
	private ImageEnum mImageEnum = ImageEnum.GREEN_BARCODE;

	public boolean enabled() {
		return mEnabled;
	}

	public void hide(Context context) {
		sendExplicitBroadcast(context, makeSender(ACTION_HIDE));
	}
	public void lock(Context context, boolean state) {
		Intent intent = makeSender(ACTION_LOCK);
		intent.putExtra(ACTION_LOCK_EXTRA, state);
		sendExplicitBroadcast(context, intent);
	}

	public boolean lockState() {
		return mLockState;
	}
	/**
	 * Builds the reply template and nests it in the sender under "return". It carries the same
	 * action extra that the handler map is keyed by, and the action and category that mFilter
	 * matches. The wait* callers ignore the returned intent; attaching it to the sender is what
	 * they need.
	 */
	public Intent makeReturnee(Intent sender, String action) {
		Intent ret = new Intent(API_RECEIVER_ACTION);
		ret.addCategory (API_RECEIVER_CATEGORY);
		ret.putExtra(EXTRA_ACTION, action);
		
		if (sender != null) {
			sender.putExtra(EXTRA_RETURN_INTENT, ret);
		}
		return ret;
	}
	/**
	 * With a null action the intent gets neither the action extra nor the component, so it stays
	 * implicit.
	 */
	public Intent makeSender(String action) {
		Intent tmp = new Intent(ACTION_SS);
		if (action != null) {
			tmp.putExtra(EXTRA_ACTION, action);
            tmp.setComponent(RECEIVER_COMPONENT);
		}
		return tmp;
	}

	/**
	 * Returning false lets the Handler fall back to its own message handling.
	 */
	@Override public boolean handleMessage(Message msg) {
		return false;
	}

	@Override public void onReceive(Context context, Intent intent) {
		// An error is shown and logged but does not stop dispatch, so the handler for the action
		// still runs on the same intent.
		if (intent.hasExtra(EXTRA_ERROR)) {
			String message = "SoftSpot returned error: " + intent.getStringExtra(EXTRA_ERROR);

			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			Log.e("SoftSpot", message);
		}

		String action = intent.getStringExtra(EXTRA_ACTION);		
		// HashMap.get(null) returns null, so an intent without an action extra reaches no handler.
		final IntentReceiver rec = mReceivers.get(action);
		
		if (rec != null) rec.receive(intent);

		// Called for every broadcast the filter lets through, known action or not, so any such
		// broadcast ends the current wait early.
		mNotify();
	}

	public float scalar() {
		return mScalar;
	}
	
	public float scaleMax() {
		return mScaleMax;
	}
	public float scaleMin() {
		return mScaleMin;
	}
	/**
	 * Blocks for up to timeout milliseconds; a timeout of 0 waits with no limit, as Object.wait
	 * does. Nothing signals a timeout, so callers then read whatever the cache already held.
	 */
	public void sendAndWait(Context context, long timeout, Intent sender) {
		synchronized (this) {
			// Registering before sending means a quick reply is not missed. The monitor is held
			// from here until wait, so a reply arriving early blocks in mNotify until wait
			// releases the monitor, and the wake-up is not lost.
			context.registerReceiver(this, mFilter, null, mHandler);
			sendExplicitBroadcast(context, sender);
			try {
				this.wait(timeout);
			} catch (InterruptedException e) {
				e.printStackTrace();
				// Restores the interrupt flag so callers can still see the interruption.
				Thread.currentThread().interrupt();
			}
			try {
				// Unregistering always runs after the wait, whether it ended by a reply, a timeout
				// or an interrupt; an IllegalArgumentException is caught and printed.
				context.unregisterReceiver(this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}			
		}
	}
	public void setDecodedDuration(Context context, DecodedDuration dur) {
		Intent intent = makeSender(ACTION_SET_DECODED_DURATION);
		// Enums travel as ordinals, so both sides must list the constants in the same order;
		// reordering them changes what is sent.
		intent.putExtra(EXTRA_DECODED_DURATION, dur.ordinal());
		sendExplicitBroadcast(context, intent);
	}
	public void setEnabled(Context context, boolean state) {
		Intent intent = makeSender(ACTION_ENABLED);
		intent.putExtra(EXTRA_ENABLED, state);
		sendExplicitBroadcast(context, intent);
	}
	
	public void setImage(Context context, ActionType actionType, ImageState state, ImageEnum imageEnum) {
		Intent sender = makeSender(ACTION_SET_IMAGE);
		
		sender.putExtra(EXTRA_ACTION_TYPE, actionType.ordinal());
		sender.putExtra(EXTRA_IMAGE_STATE, state.ordinal());
		sender.putExtra(EXTRA_IMAGE_ENUM, imageEnum.ordinal());

		sendExplicitBroadcast(context, sender);
	}
	public void setPosition(Context context, int x, int y) {
		// <receive action="position" x="int" y="int" />
		Intent intent = makeSender(ACTION_POSITION);
		intent.putExtra(POSITION_X, x);
		intent.putExtra(POSITION_Y, y);
		sendExplicitBroadcast(context, intent);
	}

	public void setScale(Context context, float scale) {
		// <receive action="scale" scale="float" />
		Intent intent = makeSender(ACTION_SCALE);
		intent.putExtra(EXTRA_SCALE, scale);
		sendExplicitBroadcast(context, intent);
	}
	public void setVibrator(Context context, boolean state) {
		Intent intent = makeSender(ACTION_SET_VIBRATOR);
		intent.putExtra(EXTRA_VIBRATOR_ENABLED, state);
		sendExplicitBroadcast(context, intent);
	}
	public void show(Context context) {
		sendExplicitBroadcast(context, makeSender(ACTION_SHOW));
	}
	/**
	 * Sends the action type and image state, waits, and returns the cached enum. After a timeout
	 * or an invalid index, that is the previous value or GREEN_BARCODE.
	 */
	public ImageEnum waitGetImage(Context context, long timeout, ActionType actionType, ImageState state) {
		Intent sender = makeSender(ACTION_GET_IMAGE);
		
		sender.putExtra(EXTRA_ACTION_TYPE, actionType.ordinal());
		sender.putExtra(EXTRA_IMAGE_STATE, state.ordinal());
		makeReturnee(sender, ACTION_GET_IMAGE);
		sendAndWait(context, timeout, sender);
		return mImageEnum;
	}
	public boolean waitIsEnabled(Context context, long timeout) {
		Intent sender = makeSender(ACTION_ENABLED);
		makeReturnee(sender, ACTION_ENABLED);
		sendAndWait(context, timeout, sender);
		return mEnabled;
	}
	public boolean waitLockState(Context context, long timeout) {
		Intent sender = makeSender(ACTION_LOCK);
		makeReturnee(sender, ACTION_LOCK);
		sendAndWait(context, timeout, sender);
		return mLockState;
	}

	public SoftSpot.Point getPosition()
	{
		return new SoftSpot.Point(mX, mY);
	}

	public SoftSpot.Point getPositionMax()
	{
		return new SoftSpot.Point(mXMax, mYMax);
	}

	public SoftSpot.Point getPositionMin()
	{
		return new SoftSpot.Point(mXMin, mYMin);
	}

	/**
	 * Example: with mX and mY at 0, a reply carrying x=120 and y=40 updates both before the wait
	 * ends, so the result is (120, 40); if no reply arrives in time, the result is (0, 0).
	 */
	public SoftSpot.Point waitPosition(Context context, long timeout)
	{
		Intent sender = makeSender(ACTION_POSITION);
		makeReturnee(sender, ACTION_POSITION);
		sendAndWait(context, timeout, sender);
		return getPosition();
	}

	public SoftSpot.Point waitPositionMax(Context context, long timeout)
	{
		Intent sender = makeSender(ACTION_POSITION_MAX);
		makeReturnee(sender, ACTION_POSITION_MAX);
		sendAndWait(context, timeout, sender);
		return getPositionMax();
	}

	public SoftSpot.Point waitPositionMin(Context context, long timeout)
	{
		Intent sender = makeSender(ACTION_POSITION_MIN);
		makeReturnee(sender, ACTION_POSITION_MIN);
		sendAndWait(context, timeout, sender);
		return getPositionMin();
	}
	/**
	 * The scale queries follow the same chain and return the cached float that the matching
	 * handler updated, or the current value if no reply arrived.
	 */
	public float waitScale(Context context, long timeout) {
		Intent tmp = makeSender(ACTION_SCALE);
		makeReturnee(tmp, ACTION_SCALE);
		sendAndWait(context, timeout, tmp);
		return mScalar;
	}
	
	public float waitScaleMax(Context context, long timeout) {
		Intent tmp = makeSender(ACTION_SCALE_MAX);
		makeReturnee(tmp, ACTION_SCALE_MAX);
		sendAndWait(context, timeout, tmp);
		return mScaleMax;
	}
	
	public float waitScaleMin(Context context, long timeout) {
		Intent tmp = makeSender(ACTION_SCALE_MIN);
		makeReturnee(tmp, ACTION_SCALE_MIN);
		sendAndWait(context, timeout, tmp);
		return mScaleMin;
	}
	public int width() {
		return mWidth;
	}
	public int widthMax() {
		return mWidthMax;
	}
	public int widthMin() {
		return mWidthMin;
	}
}
