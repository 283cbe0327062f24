/*
 * Downloads the file a PushMessage points to into a private, cache or external directory, checks
 * it by length and checksum, and reports the result through a DownloadCallback. The constructor
 * does all the work on the calling thread, including 3-second sleeps between attempts: it posts a
 * delayed message to a DownloadHandler on the main looper, then loops over downloadFile. Each
 * integer result from downloadFile decides whether to pause and retry, retry at once, or stop with
 * a status. A Bundle keyed by URL carries the expected total length between attempts, so an
 * interrupted transfer continues by appending to the partial file. The loop runs only after the
 * static initializer has filled the string table and set ready.
 */
package app.push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.service.DownloadService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public final class FileDownloader {
	  /**
	   * Created in the constructor on the main looper; the constructor's exit paths clear its
	   * pending messages so the message posted at start does not outlive the download.
	   */
	  DownloadHandler handler = null;
	  /**
	   * Maps each URL to the total length recorded when a fresh transfer starts. A positive entry
	   * sends the next attempt down the append path. The entry is removed on success, on a 416
	   * reply, or on a length mismatch while appending.
	   */
	  private Bundle resumeBundle;
	  /**
	   * Progress of the current copy, rewritten after each buffer write; when appending,
	   * totalBytes is the full file length, not the remaining part.
	   */
	  long downloadedBytes = 0;
	  long totalBytes = 0;
	  /**
	   * Public so other code can stop a download. The copy loops check it before each write and
	   * abort by throwing DownloadException, and the constructor checks it before each attempt.
	   */
	  public boolean cancelled = false;

	  /**
	   * Derives an attempt budget from the file size in whole 10 MiB units, clamped to 10..50 and
	   * then raised by a tenth. For example, 3 MiB gives 10 and then 11, 25 MiB gives 2 units, 20
	   * and then 22, and 80 MiB gives 50 and then 55.
	   */
	  private static int calcChunkCount(long contentLength) {
	    int count;
	    if(contentLength / 10485760L < 1L) {
	      count = 10;
	    } else if(contentLength / 10485760L > 5L) {
	      count = 50;
	    } else {
	      count = (int)(10L * (contentLength / 10485760L));
	    }

	    // The double product is truncated, so 10, 20 and 50 become 11, 22 and 55.
	    return (int)((double)count * 1.1D);
	  }

	public FileDownloader(Context context, PushMessage message, Bundle bundle, DownloadCallback downloadCallback, int retryCount ) {
	    Logger2.logStart();
	    this.cancelled = false;
	    this.resumeBundle = bundle;
	    this.handler = new DownloadHandler(this, context.getMainLooper(), downloadCallback );
	    this.handler.sendEmptyMessageDelayed(0, 2000L);
	    // Counts only immediate retries (result 2), so a file that keeps failing its check gets at
	    // most three quick attempts.
	    int count_retry = 0;
	    while(ready) {
	        if(this.cancelled) {
	          Logger2.logStep();
	          this.handler.removeCallbacksAndMessages(null);
	          downloadCallback.onStatus(1);
	          return;
	        }

	        // retryCount is the shared attempt budget. It is decremented after every attempt and
	        // reset by downloadFile once a fresh transfer learns the content length.
	        if(message.retryCount == 0) {
	          Logger2.logFailure();
	          if(downloadCallback != null) {
	            this.cancelled = true;
	            DownloadService.ˊ.remove(message);
	            this.handler.removeCallbacksAndMessages(null);
	            downloadCallback.onStatus(2);
	          }
	          return;
	        }

	        if(count_retry >= 3) {
	          Logger2.logFailure();
	          if(downloadCallback != null) {
	            this.cancelled = true;
	            DownloadService.ˊ.remove(message);
	            this.handler.removeCallbacksAndMessages(null);
	            downloadCallback.onStatus(2);
	          }
	          return;
	        }

	        int result = this.downloadFile(context, downloadCallback, message);
	        // Decrement happens after each attempt whatever the outcome. For example, a fresh 25
	        // MiB transfer sets the budget to 22, and it drops to 21 here.
	        message.retryCount-- ;
	        // -1 comes from an IOException; wait 3 s and try again while the budget lasts.
	        if(result == -1) {
	          (new StringBuilder(strings[3])).append(message.retryCount).toString();
	          Logger2.logWarning();

	          try {
	            Thread.sleep(3000L);
	          } catch (InterruptedException e) {
	            ;
	          }
	        } else if(result == 0) {
	          (new StringBuilder(strings[2])).append(message.retryCount).toString();
	          Logger2.logWarning();

	          try {
	            Thread.sleep(3000L);
	          } catch (InterruptedException e) {
	            ;
	          }
	        } else if(result == 1) {
	          Logger2.logWarning();
	          this.handler.removeCallbacksAndMessages(null);
	          this.cancelled = true;
	          return;
	        } else if(result == 2) {
	          (new StringBuilder(strings[1])).append(message.retryCount).toString();
	          Logger2.logWarning();
	          ++count_retry;
	        } else if(result == -3) {
	          this.cancelled = true;
	          DownloadService.ˊ.remove(message);
	          this.handler.removeCallbacksAndMessages(null);
	          downloadCallback.onStatus(3);
	          return;
	        } else {
	          Logger2.logWarning();
	          this.cancelled = true;
	          DownloadService.ˊ.remove(message);
	          this.handler.removeCallbacksAndMessages(null);
	          downloadCallback.onStatus(2);
	          return;
	        }
	    }

	    // Reached only when ready reads false at the loop test; reported like a cancel, with
	    // status 1.
	    Logger2.logStep();
	    this.handler.removeCallbacksAndMessages(null);
	    this.cancelled = true;
	    downloadCallback.onStatus(1);
	  }

	  // Returns 1 when the file is ready, 0 or -1 to retry after a pause, 2 to retry at once,
	  // -3 when the server answers 404 and -2 on failure.
	  private int downloadFile(Context context, DownloadCallback downloadCallback, PushMessage message) {
	    String url = message.getUrl();
	    String md5 = message.getMd5();
	    String fileDir = "";
	    String fileName = "";
	    // Picks the target directory and file name from the message kind; if no kind matches, both
	    // stay empty and the method returns -2 at the end.
	    if(message.isPrivate()) {
	      fileDir = PathUtils.getPrivateDir(context);
	      fileName = message.name + strings[19];
	    } else if(message.isCache()) {
	      fileDir = PathUtils.getCacheDir(context);
	      fileName = message.name;
	    } else if(message.isExternal()) {
	      fileDir = PathUtils.getExternalDir(context, message.name);
	      fileName = message.name + FileUtils.getFileName(message.getUrl());
	    }

	    if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(fileDir) && !TextUtils.isEmpty(fileName)) {
	      (new StringBuilder(strings[20])).append(url).append(strings[11]).append(fileDir).append(strings[10]).append(fileName).toString();
	      Logger2.logStep();
	      File dir = new File(fileDir);
	      if(!dir.isDirectory()) {
	        dir.mkdirs();
	      }

	      // Rejects a name whose canonical path escapes the target directory, such as one holding
	      // a parent reference.
	      if(!isInsideDir(dir, new File(dir, fileName))) {
	        Logger2.logSkip();
	        return -2;
	      }

	      // -1 when the bundle has no entry for this URL; any positive value means an earlier
	      // attempt recorded the total length.
	      long resumePoint = this.resumeBundle.getLong(url, -1L);
	      long bytesRead = 0L;
	      InputStream is = null;
	      BufferedInputStream bis = null;
	      FileOutputStream fos = null;
	      BufferedOutputStream bos = null;
	      HttpEntity entity = null;
	      if(resumePoint <= 0L) {
	        File out = new File(fileDir, fileName);
	        // A non-empty file with no recorded length may already be complete, so it is checked
	        // against the server before downloading again.
	        if(out.exists() && out.length() > 0L) {
	          if(out.length() <= 0L) {
	            Logger2.logSkip();
	            return -2;
	          }

	          // A plain request with no offset header, used here only to read Content-Length; the
	          // body is never read.
	          HttpGet request = buildRequest(url, -1L);
	          DefaultHttpClient client = createHttpClient();

	          try {
	            long contentLength = getContentLength(client.execute(request));
	            // Both the size and the checksum must match before the existing file is reused;
	            // the true flag tells the callback no transfer took place.
	            if(out.length() == contentLength && FileVerifier.verify(md5, out)) {
	              Logger2.logWarning();
	              if(downloadCallback != null) {
	                downloadCallback.onFileReady(out.getAbsolutePath(), true);
	              }

	              return 1;
	            }

	            (new StringBuilder(strings[18])).append(out.length()).append(strings[16]).append(contentLength).toString();
	            Logger2.logStep();
	            // A stale file is deleted and 2 is returned, so the retry finds no file and starts
	            // a fresh transfer; if the delete fails, the attempt gives up with -2.
	            if(!out.delete()) {
	              Logger2.logSkip();
	              return -2;
	            }

	            return 2;
	          } catch (ClientProtocolException ex) {
	            Logger2.logProtocolError();
	            return -2;
	          } catch (IOException ex) {
	            Logger2.logIoError();
	            return -1;
	          } catch (DownloadException ex) {
	            Logger2.logDownloadError();
	            return -2;
	          } finally {
	            client.getConnectionManager().shutdown();
	          }
	        } else {
	          Logger2.logStart();
	          // A fresh transfer from byte zero, with no offset header.
	          HttpGet request = buildRequest(url, -1L);
	          DefaultHttpClient client = createHttpClient();

	          try {
	            HttpResponse response = client.execute(request);
	            if(response != null) {
	              int statusCode = response.getStatusLine().getStatusCode();
	              if(statusCode != 200) {
	                if(statusCode == 404) {
	                  (new StringBuilder(strings[21])).append(url).toString();
	                  Logger2.logWarning();
	                  return -3;
	                }

	                (new StringBuilder(strings[15])).append(statusCode).toString();
	                Logger2.logFailure();
	                return -2;
	              }

	              entity = response.getEntity();
	              if(entity.isStreaming()) {
	                long length = getContentLength(response);
	                // The length is recorded before copying so that, if the copy fails, the next
	                // attempt appends instead of starting over.
	                this.resumeBundle.putLong(url, length);
	                message.retryCount = calcChunkCount(length);
	                is = entity.getContent();
	                if(is != null) {
	                  bis = new BufferedInputStream(is);
	                  // Truncates any earlier content so the copy starts from an empty file.
	                  out.delete();
	                  out.createNewFile();
	                  fos = new FileOutputStream(out);
	                  bos = new BufferedOutputStream(fos);
	                  byte[] buffer = new byte[1024];

	                  int len;
	                  while((len = bis.read(buffer)) != -1) {
	                    if(this.cancelled) {
	                      Logger2.logFailure();
	                      throw new DownloadException(strings[14]);
	                    }

	                    bos.write(buffer, 0, len);
	                    bytesRead += len;
	                    this.downloadedBytes = bytesRead;
	                    this.totalBytes = length;
	                  }

	                  bos.flush();
	                  // A length or checksum mismatch deletes the file and returns 2. The bundle
	                  // entry stays, so the retry takes the append path with offset 0.
	                  if(out == null || out.length() != length || !FileVerifier.verify(md5, out)) {
	                    Logger2.logFailure();
	                    if(!out.delete()) {
	                      Logger2.logSkip();
	                      return -2;
	                    }

	                    return 2;
	                  }

	                  this.resumeBundle.remove(url);
	                  if(downloadCallback != null) {
	                    downloadCallback.onFileReady(out.getAbsolutePath(), false);
	                  }

	                  return 1;
	                }

	                Logger2.logFailure();
	                return 0;
	              }

	              Logger2.logSkip();
	              return -2;
	            }

	            Logger2.logFailure();
	            return 0;
	          } catch (NumberFormatException ex) {
	            Logger2.logProtocolError();
	            return -2;
	          } catch (ClientProtocolException ex) {
	            Logger2.logProtocolError();
	            return -2;
	          } catch (IllegalStateException ex) {
	            Logger2.logProtocolError();
	            return -2;
	          } catch (FileNotFoundException ex) {
	            Logger2.logProtocolError();
	            return -2;
	          } catch (IOException ex) {
	            Logger2.logIoError();
	            return -1;
	          } catch (DownloadException ex) {
	            Logger2.logDownloadError();
	            return -2;
	          } finally {
	            closeAll(is, bis, fos, bos, entity);
	          }
	        }
	      } else {
	        Logger2.logStep();
	        File out = new File(fileDir, fileName);
	        long bytesWritten;
	        // The bytes already on disk become the offset sent to the server.
	        if(out.exists()) {
	          Logger2.logStart();
	          bytesWritten = out.length();
	        } else {
	          Logger2.logStart();
	          bytesWritten = 0L;

	          try {
	            out.createNewFile();
	          } catch (IOException ex) {
	            Logger2.logProtocolError();
	            return -2;
	          }
	        }

	        (new StringBuilder(strings[17])).append(bytesWritten).toString();
	        Logger2.logStep();
	        // A budget of -1 is replaced with one derived from the recorded total, using
	        // calcChunkCount.
	        if(message.retryCount == -1) {
	          Logger2.logWarning();
	          message.retryCount = calcChunkCount(resumePoint);
	        }

	        HttpGet request = buildRequest(url, bytesWritten);
	        DefaultHttpClient client = createHttpClient();

	        try {
	          HttpResponse response = client.execute(request);
	          if(response != null) {
	            int statusCode = response.getStatusLine().getStatusCode();
	            // A 200 reply is allowed through as well; the length test below throws away a full
	            // body that the server sent instead of the requested part.
	            if(statusCode != 200 && statusCode != 206) {
	              // 416 means the server refuses the offset. The record and partial file are
	              // dropped so the next attempt starts fresh.
	              if(statusCode == 416) {
	                Logger2.logSkip();
	                this.resumeBundle.remove(url);
	                if(!out.delete()) {
	                  Logger2.logSkip();
	                }

	                return 0;
	              }

	              if(statusCode == 404) {
	                (new StringBuilder(strings[21])).append(url).toString();
	                Logger2.logWarning();
	                return -3;
	              }

	              (new StringBuilder(strings[15])).append(statusCode).toString();
	              Logger2.logFailure();
	              return -2;
	            }

	            entity = response.getEntity();
	            if(entity.isStreaming()) {
	              // The reply must hold exactly the missing part. For example, with a recorded
	              // total of 1000 and 400 bytes on disk, a Content-Length of 600 is accepted. A
	              // full 1000-byte body from a 200 reply gives 1400 and is rejected.
	              if(getContentLength(response) + bytesWritten == resumePoint) {
	                is = entity.getContent();
	                if(is != null) {
	                  bis = new BufferedInputStream(is);
	                  // Append mode keeps the bytes already on disk.
	                  fos = new FileOutputStream(out, true);
	                  bos = new BufferedOutputStream(fos);
	                  byte[] buffer = new byte[1024];

	                  int len;
	                  while((len = bis.read(buffer)) != -1) {
	                    if(this.cancelled) {
	                      Logger2.logFailure();
	                      throw new DownloadException(strings[14]);
	                    }

	                    bos.write(buffer, 0, len);
	                    bytesWritten += len;
	                    this.downloadedBytes = bytesWritten;
	                    this.totalBytes = resumePoint;
	                  }

	                  bos.flush();
	                  Logger2.logWarning();
	                  // The whole file is checked against the recorded total and the checksum, not
	                  // just the appended part.
	                  if(out == null || out.length() != resumePoint || !FileVerifier.verify(md5, out)) {
	                    Logger2.logFailure();
	                    if(!out.delete()) {
	                      Logger2.logSkip();
	                      return -2;
	                    }

	                    return 2;
	                  }

	                  this.resumeBundle.remove(url);
	                  if(downloadCallback != null) {
	                    downloadCallback.onFileReady(out.getAbsolutePath(), false);
	                  }

	                  return 1;
	                }

	                Logger2.logFailure();
	                return 0;
	              }

	              // The reply does not fit the partial file, so the record and file are discarded
	              // and the next attempt downloads from scratch.
	              Logger2.logSkip();
	              this.resumeBundle.remove(url);
	              if(!out.delete()) {
	                Logger2.logSkip();
	              }

	              return 0;
	            }

	            Logger2.logSkip();
	            return -2;
	          }

	          Logger2.logFailure();
	          return 0;
	        } catch (NumberFormatException ex) {
	          Logger2.logProtocolError();
	          return -2;
	        } catch (ClientProtocolException ex) {
	          Logger2.logProtocolError();
	          return -2;
	        } catch (IllegalStateException ex) {
	          Logger2.logProtocolError();
	          return -2;
	        } catch (FileNotFoundException ex) {
	          Logger2.logProtocolError();
	          return -2;
	        } catch (IOException ex) {
	          Logger2.logIoError();
	          return -1;
	        } catch (DownloadException ex) {
	          Logger2.logDownloadError();
	          return -2;
	        } finally {
	          closeAll(is, bis, fos, bos, entity);
	        }
	      }
	    } else {
	      (new StringBuilder(strings[22])).append(url).append(strings[13]).append(fileDir).append(strings[12]).append(fileName).toString();
	      Logger2.logSkip();
	      return -2;
	    }
	  }

	  /**
	   * Compares canonical paths and adds a trailing separator to the base so a sibling with a
	   * shared prefix does not pass. For example, base /a/b gives prefix /a/b/, which rejects
	   * /a/bc/x but accepts /a/b/x. A path that cannot be resolved counts as outside.
	   */
	  private static boolean isInsideDir(File dir, File file) {
	    try {
	      String base = dir.getCanonicalPath();
	      String path = file.getCanonicalPath();
	      String prefix = base.endsWith(File.separator) ? base : base + File.separator;
	      return path.startsWith(prefix);
	    } catch (IOException ex) {
	      return false;
	    }
	  }

	  /**
	   * A missing header reads as 0, and 0 or a negative value throws DownloadException. A
	   * non-numeric value throws NumberFormatException from Long.valueOf, which the transfer
	   * branches map to -2.
	   */
	  private static long getContentLength(HttpResponse httpResponse) throws DownloadException {
	    Header contentLengthHeader = httpResponse.getFirstHeader(strings[23]);
	    long contentLength = contentLengthHeader == null ? 0L : Long.valueOf(contentLengthHeader.getValue());
	    if(contentLength <= 0L) {
	      throw new DownloadException(strings[24]);
	    }

	    return contentLength;
	  }

	  /**
	   * Always adds two fixed headers from the string table. A third header, whose value is a
	   * fixed prefix followed by the start offset, is added only when start is non-negative; the
	   * append path passes the length already on disk.
	   */
	  private static HttpGet buildRequest(String url, long start) {
	    HttpGet httpGet = new HttpGet(url);
	    httpGet.addHeader(strings[9], strings[7]);
	    httpGet.addHeader(strings[5], strings[4]);
	    if(start >= 0L) {
	      httpGet.addHeader(strings[8], (new StringBuilder(strings[6])).append(start).append("").toString());
	    }

	    return httpGet;
	  }

	  /**
	   * Builds a new client for each request, using HTTP/1.1, a charset from the string table,
	   * TCP_NODELAY, and 30-second connect and read timeouts.
	   */
	  private static DefaultHttpClient createHttpClient() {
	    BasicHttpParams params = new BasicHttpParams();
	    HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
	    HttpProtocolParams.setContentCharset(params, strings[0]);
	    HttpConnectionParams.setTcpNoDelay(params, true);
	    HttpConnectionParams.setConnectionTimeout(params, 30000);
	    HttpConnectionParams.setSoTimeout(params, 30000);
	    return new DefaultHttpClient(params);
	  }

	  /**
	   * Closes the buffered output stream before the file stream so its buffered bytes reach the
	   * file. Each close is attempted on its own and its failure ignored, and consumeContent then
	   * releases what is left of the response body.
	   */
	  private static void closeAll(InputStream is, BufferedInputStream bis, FileOutputStream fos, BufferedOutputStream bos, HttpEntity entity) {
	    if(bos != null) {
	      try {
	        bos.close();
	      } catch (IOException ignored) {
	        ;
	      }
	    }

	    if(fos != null) {
	      try {
	        fos.close();
	      } catch (IOException ignored) {
	        ;
	      }
	    }

	    if(bis != null) {
	      try {
	        bis.close();
	      } catch (IOException ignored) {
	        ;
	      }
	    }

	    if(is != null) {
	      try {
	        is.close();
	      } catch (IOException ignored) {
	        ;
	      }
	    }

	    if(entity != null) {
	      try {
	        entity.consumeContent();
	      } catch (IOException ignored) {
	        ;
	      }
	    }

	  }

	  /**
	   * True for the statuses the constructor sends when it gives up: 2 for general failure and 3
	   * for a 404 reply.
	   */
	  public static boolean isFailureCode(int status) {
	    return 2 == status || 3 == status;
	  }

		/**
		 * Filled once by the static initializer and read by index throughout the class.
		 */
		private static final String[] strings;
		/**
		 * Set only at the end of the static initializer; the constructor's loop depends on it.
		 */
		public static boolean ready;

		// Decodes the XOR-obfuscated string table.
		static {
		  String[] tmp = new String[25];
		  String result = "";
		  int flag = -1;
		  int idx = 0;

		  while (true) {
		    char[] arr = result.toCharArray();
		    int i = 0;
		    while(true) {
		      int key;
		      // The key repeats every five characters, chosen by the character's position modulo
		      // 5, and each character is XORed with its key.
		      switch (i % 5) {
		        case 0:
		          key = 17;
		          break;
		        case 1:
		          key = 14;
		          break;
		        case 2:
		          key = 105;
		          break;
		        case 3:
		          key = 121;
		          break;
		        default:
		          key = 110;
		          break;
		      }
		      arr[i] = (char) (arr[i] ^ key);
		      if (i + 1 >= arr.length) {
		        break;
		      }

		      i++;
		    }
		    String r = new String(arr);
		    r = r.intern();

			// flag starts at -1, so the default branch stores entry 0 and cases 0 to 22 store
			// entries 1 to 23. Case 23 stores entry 24, publishes all 25 entries and sets ready
			// before leaving the loop.
			switch( flag ){

			    default:
			    	flag++;
			    	tmp[idx++] = r;
			    	result = "";
				    continue;

			    case 0:
			    	flag++;
			    	tmp[idx++] = r;
			    	result = "";
			    	continue;

			    case 1:
			    	flag++;
			    	tmp[idx++] = r;
			    	result = "";
			    	continue;

			    case 2:
			    	flag++;
			    	tmp[idx++] = r;
			    	result = "";
			    	continue;

			    case 3:
			    	flag++;
			    	tmp[idx++] = r;
			    	result = "";
			    	continue;

			    case 4:
			    	flag++;
			    	tmp[idx++] = r;
			    	result = "";
			    	continue;

			    case 5:
			    	flag++;
			    	tmp[idx++] = r;
			    	result = "";
			    	continue;

			    case 6:
			    	flag++;
			    	tmp[idx++] = r;
			    	result = "";
			    	continue;

			    case 7:
			    	flag++;
			    	tmp[idx++] = r;
			    	result = "";
			    	continue;

			    case 8:
			    	flag++;
			    	tmp[idx++] = r;
			    	result = "";
			    	continue;

			    case 9:
			    	flag++;
			    	tmp[idx++] = r;
			    	result = "";
			    	continue;

			    case 10:
			    	flag++;
			    	tmp[idx++] = r;
			    	result = "";
			    	continue;

			    case 11:
			    	flag++;
			    	tmp[idx++] = r;
			    	result = "";
			    	continue;

			    case 12:
			    	flag++;
			    	tmp[idx++] = r;
			    	result = "";
			    	continue;

			    case 13:
			    	flag++;
			    	tmp[idx++] = r;
			    	result = "";
			    	continue;

			    case 14:
			    	flag++;
			    	tmp[idx++] = r;
			    	result = "";
			    	continue;

			    case 15:
			    	flag++;
			    	tmp[idx++] = r;
			    	result = "";
			    	continue;

			    case 16:
			    	flag++;
			    	tmp[idx++] = r;
			    	result = "";
			    	continue;

			    case 17:
			    	flag++;
			    	tmp[idx++] = r;
			    	result = "";
			    	continue;

			    case 18:
			    	flag++;
			    	tmp[idx++] = r;
			    	result = "";
			    	continue;

			    case 19:
			    	flag++;
			    	tmp[idx++] = r;
			    	result = "";
			    	continue;

			    case 20:
			    	flag++;
			    	tmp[idx++] = r;
			    	result = "";
			    	continue;

			    case 21:
			    	flag++;
			    	tmp[idx++] = r;
			    	result = "";
			    	continue;

			    case 22:
			    	flag++;
			    	tmp[idx++] = r;
			    	result = "";
			    	continue;

			    case 23:
			    	tmp[idx] = r;
			    	strings = tmp;
			    	ready = true;
			    	break;
			}

			break;
		  }
		}
}
