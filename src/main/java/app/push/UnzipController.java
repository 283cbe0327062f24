/*
 * Coordinates one book's extraction: the constructor queues a start message and creates the
 * worker, and startUnpack runs it. The handler and worker share the progress bar, book and context
 * fields. It must be built on a thread with a Looper, because the handler binds to that thread.
 */
package app.push;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;

import java.io.File;

public class UnzipController {
    static final int MSG_START = 0;//开始
    static final int MSG_PROGRESS = 1;//进度
    static final int MSG_DONE = 2;//完成
	SeekBar progressBar;//进度条
	BookItem book;//书本
	Context context;
	
	/**
	 * Dividing the archive length by this gives the estimated decompressed size used for the bar's
	 * max.
	 */
	float sizeFactor=0.87f;//解压后的进度调整系数 
	public Handler handler = new UnpackHandler(this);
	private Thread worker;
	
	/**
	 * 解压完成后更新书本状态
	 */
    protected void onBookLoaded(BookItem book,  Context context) {
        
    	BookStateHelper stateHelper = new BookStateHelper(context);
        // Called from the handler on MSG_DONE to store state 1 for the book.
        stateHelper.updateState(context, book.getBookId(), 1);

    }
	
    /**
     * 初始化解压任务，并发送开始消息
     */
    public UnzipController(File file, BookItem book, Context context) {
    	// With a null book, the progress bar stays null and all book UI updates are skipped.
    	if(book!=null) {
    		this.progressBar = book.getProgressBar();
    		this.book = book;
    	}
		this.context = context;	
		Message msg = new Message();
		msg.what = MSG_START;
        handler.sendMessage(msg);

		this.worker = new UnpackThread(this, file);
    }
	public void startUnpack()
	{
		worker.start();
	}
}
