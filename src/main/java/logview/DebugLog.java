/*
 * Lets any thread post a log line to a TextView. append wraps the text in a Message for a Handler
 * bound to the main looper, so the view is only touched on the UI thread. Each new line goes on
 * top of the text. Messages that arrive while no view is set are dropped.
 */
package logview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

//-----------------------------------------------------------------------------------
public abstract class DebugLog {
	
	private static TextView logView;
		
	static TextView getLogView() {
		return logView;	
	}

	public static void setLogView(TextView view) {
		logView = view;
	}
	
	//-----------------------------------------------------------------------------------
	private static Handler handler = new Handler(Looper.getMainLooper()) {

	        @Override
	        public void handleMessage(Message inputMessage) {
	        	String message = (String) inputMessage.obj;

	            if (getLogView() != null) {
					String txt = getLogView().getText().toString();
	            	// Caps the older text at 1023 characters before prepending, so the view's text
	            	// stays bounded at about that length plus the newest line.
	            	if (txt.length() > 1023) txt = txt.substring(0, 1023);
	            	getLogView().setText(message+"\n"+txt);
	            }
	            return;
	        }
    };
        
    //-----------------------------------------------------------------------------------
    public static void append(String msg) {
		Message pmsg = handler.obtainMessage();
		pmsg.obj = msg;
		handler.sendMessage(pmsg);
	}

}
