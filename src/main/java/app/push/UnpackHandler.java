/*
 * Applies unzip progress to the book's UI on the thread that created the UnzipController. Start
 * shows the bar at zero, progress moves it to msg.arg1, and done hides the bar, marks the book
 * ready, stores its state through onBookLoaded and shows the loaded cover.
 */
package app.push;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class UnpackHandler extends Handler {

	final UnzipController owner;

	UnpackHandler(UnzipController unzipController) {
		super();
		this.owner = unzipController;
	}

	/**
	 * 接收解压缩进度信息,0开始 1进度 2完成
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case UnzipController.MSG_START:// 开始
		    	if(owner.progressBar != null) {
		    		owner.progressBar.setVisibility(View.VISIBLE);
		    		owner.progressBar.setProgress(0);
		    	}
				break;
			case UnzipController.MSG_PROGRESS:// 进度
		    	if(owner.progressBar != null)
		    		owner.progressBar.setProgress(msg.arg1);

				break;
			case UnzipController.MSG_DONE:// 完成
				BookStateHelper helper=new BookStateHelper(owner.context);

	    		// With no book, the done message changes no UI and stores no state.
	    		if(owner.book != null) {
	    			if(owner.progressBar != null)
	    				owner.progressBar.setVisibility(View.INVISIBLE);
	    			owner.book.setMode(BookItem.Mode.ready);
	    			
					// Stores the loaded state before the cover is read and shown.
					owner.onBookLoaded(owner.book, owner.context);
					Bitmap coverBitMap = helper.loadCover(owner.book.getBookId(), owner.context);
					owner.book.getCoverView().setImageBitmap(coverBitMap);
					
    				owner.book.getMaskView().setVisibility(View.INVISIBLE);
	    		}
				break;
		}
	}
}
