/*
 * Splash screen that shows start1 and, about two seconds after onCreate, opens Start2Activity and
 * finishes. A worker thread polls the clock and posts SKIP, and the handler starts the next screen
 * on the main thread. onPause stops polling through flag, and onResume starts a new thread.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mld.Tututu.R;

public class Start1Activity extends Activity implements
		Runnable {
/**
 * volatile so the polling thread sees the false written by onPause.
 */
public volatile boolean flag=true;
	public static final int SKIP = 0x1101;
	private long time;
	boolean ishome = false;
	
	

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start1);
        time = System.currentTimeMillis();
		
		new Thread(this).start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SKIP:
				Intent intent = new Intent();
				intent.setClass(Start1Activity.this, Start2Activity.class);
				startActivity(intent);
            	finish();
				break;
			default:
				break;
			}
		}
	};

	protected void onResume() {
		super.onResume();
		if (ishome) {
			flag=true;
			new Thread(this).start();
			ishome = false;
		}
	}
	
	protected void onPause() {
		super.onPause();
		flag=false;
		ishome = true;
	}
	
	@Override
	public void run() {
		
		while(flag){
			// time is set only in onCreate, so after a pause longer than 2000 ms the resumed
			// thread skips at once.
			if(System.currentTimeMillis()-time>2000){
				Message message = new Message();
				message.what = SKIP;
				handler.sendMessage(message);
				break;
			}
		}
		
	}
}
