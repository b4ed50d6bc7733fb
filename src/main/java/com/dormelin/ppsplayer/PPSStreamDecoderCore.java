/*
 * Decodes an H.264 or HEVC Annex B byte stream onto a Surface with Android MediaCodec, splitting
 * the input at each 00 00 00 01 start code with a KMP search so that each chunk fills one codec
 * input buffer. The deprecated path is createCodec, then doDecode, then inputVideoData: chunks go
 * into a blocking queue, and run drains that queue on its own thread. The newer path is
 * createCodec2, then update, then stop2, and it splits and feeds the chunks on the caller's
 * thread. Both paths share mCodec and isPlaying, and a codec error on either path releases the
 * codec and clears isPlaying.
 */
package com.dormelin.ppsplayer;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class PPSStreamDecoderCore implements Runnable{
	private static final String TAG = "PPSStreamDecoderCore";

    private String mcodecName;

	private int mwidth;
	private int mheight;
	private Surface msurface;
	/**
	 * Holds at most 10000 chunks; put blocks while the queue is full, so inputVideoData stalls its
	 * caller until run takes chunks.
	 */
	private  BlockingQueue<byte[]> mvideo_data_Queue = new ArrayBlockingQueue<byte[]>(10000);
	private MediaCodec mCodec;
	private MediaFormat mediaformat;
	public volatile boolean isPlaying;

	/**
	 * Format codes for both create methods: 0 selects video/hevc and 1 selects video/avc; any
	 * other value is logged and no codec is made.
	 */
	private static int HEVC_FORMAT = 0;
	private static int H264_FORMAT = 1;
	/**
	 * Cursor state for update, reset at the start of each call: chunk start, next start code (or
	 * the end), and the exclusive end index.
	 */
	int mstartIndex, mnextFrameStart, mremaining;
    /**
     * The four-byte start code that separates chunks.
     */
    byte[] mmarker0 = { 0, 0, 0, 1};
    byte[] mdummyFrame = { 0, 0, 1, 0x20};
	/**
	 * While true, run idles in 30 ms sleeps and leaves the queue untouched.
	 */
	private boolean mpause = false;

    /**
     * Only stores the surface; no codec exists until a create method runs.
     */
    public PPSStreamDecoderCore(Surface surface) {

    	this.mstartIndex = 0;
    	this.mnextFrameStart = 0;
    	this.mremaining = 0;
        mstartIndex =0;
        this.msurface = surface;
    }

    /**
     * Width and height must both be positive before either create method, or that method returns
     * with no codec.
     */
    public void setwidth(int width){
    	this.mwidth = width;
    }
    public void setheight(int height){
    	this.mheight = height;
    }
    @Deprecated
    public void createCodec(int format){
    	if(mwidth <= 0 || mheight <= 0 || msurface == null){
    		return;
    	}
    	if(format == this.HEVC_FORMAT){
    		mcodecName = "video/hevc";
    	}else if(format == this.H264_FORMAT){
    		mcodecName = "video/avc";
    	}else {
    		Log.e(TAG, "invalid format:"+format);
    		return;
    	}

        try {
            mCodec = MediaCodec.createDecoderByType(mcodecName);
            mediaformat = MediaFormat.createVideoFormat(mcodecName,mwidth,mheight);
            mCodec.configure(mediaformat, msurface, null, 0);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        mCodec.start();
    }
    @Deprecated
    public void stop(){
    	if(isPlaying){
    		isPlaying = false;
    	}
    	waitstop();
    }
    @Deprecated
    public void doDecode(){
    	if(!isPlaying && mCodec != null){
    		isPlaying = true;
    		// At most one decode thread per play cycle. run uses mCodec at once, so nothing starts
    		// when createCodec failed.
    		Thread videoDecodeThread = new Thread(this, "PPSStreamDecoderCore");
    		videoDecodeThread.start();
    	}
    }

    @Deprecated
    public void inputVideoData(byte[] data){
    	byte[] marker0 = { 0, 0, 0, 1};
        byte[] dummyFrame = { 0, 0, 1, 0x20};
        int streamBufferSize = data.length;
        int bytesCopied = streamBufferSize;
        int startIndex = 0;
        int findstartIndex = 0;
        // Empty data enqueues nothing; the loop ends once startIndex reaches the end.
        while (bytesCopied != 0 && startIndex < bytesCopied) {
            findstartIndex = KMPMatch(marker0, data, startIndex+2, bytesCopied);
            int end = -1;
            if(findstartIndex == -1){
                //Assume that remaining data is the last video frame NAL data.
                end = bytesCopied;
            }else {
                //NAL data.
                end = findstartIndex;
            }
            // The buffer's backing array has exactly the chunk's length, so run can use b.length
            // as the size.
            ByteBuffer byteBuffer = ByteBuffer.allocate(end-startIndex);
            byteBuffer.clear();
            byteBuffer.put(data, startIndex, end-startIndex);
            try {
                // An interrupt during a blocked put drops this chunk, and splitting goes on.
                mvideo_data_Queue.put(byteBuffer.array());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            startIndex = end;
        }
    }

    /**
     * Returns the index of the first full match of pattern inside bytes[start, remain), or -1;
     * remain is an end index, not a count.
     */
    private int KMPMatch(byte[] pattern, byte[] bytes, int start, int remain) {
        int j = 0;
        int[] lsp = computeLspTable(pattern); //由下面定义的computeLspTable()方法算出lsp数组
        for (int i = start; i < remain; i++) { //i为文本串的index, j为模式串的index
            // With lsp {0,1,2,0} and text 00 00 00 00 01: j reaches 3, the fourth 00 fails against
            // 01, so j becomes lsp[2]=2, then 00 and 01 match, and the match is reported at i-3.
            while (j > 0 && bytes[i] != pattern[j]) {
                j = lsp[j - 1]; //发现不匹配时, j = lsp[j - 1]
            }
            if (bytes[i] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) { //如果已经遍历完了pattern串
                return i - (j - 1); //返回相匹配的第一个字符的下标
            }
        }
        return -1; //如果匹配失败, 返回-1
    }

    // 这个方法是算出next数组. 参数pattern就是模式串.
    private int[] computeLspTable(byte[] pattern) { //参数pattern: 模式串
        // lsp[i] is the length of the longest proper prefix of pattern[0..i] that is also its
        // suffix; {0,0,0,1} yields {0,1,2,0}. An empty pattern fails on lsp[0].
        int[] lsp = new int[pattern.length];
        lsp[0] = 0; //根据定义, lsp[0]肯定是0
        for (int i = 1; i < pattern.length; i++) { //pattern.length>i>0 的范围内计算各个lsp[i]
            int j = lsp[i - 1]; //j的初始值为前一位的对应的lsp值
            while (j > 0 && pattern[i] != pattern[j]) {
                j = lsp[j - 1];
            }
            if (pattern[i] == pattern[j]) {
                j++;
            }
            lsp[i] = j;
        }
        return lsp;
    }

    /**
     * Setting mCodec to null makes repeated calls no-ops.
     */
    private void release() {
        if (mCodec != null) {
            mCodec.stop();
            mCodec.release();
            mCodec = null;
        }
    }

    /**
     * run and update are synchronized on this object, so this empty synchronized call blocks until
     * any running run or update returns.
     */
    public synchronized void waitstop() {
    }
    @Override
	public synchronized void run() {
    	ByteBuffer[] inputBuffers = mCodec.getInputBuffers();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Timeout in microseconds (10 ms) for both the input and output dequeues.
        final long kTimeOutUs = 10000;
        // Wall-clock base for pacing output against presentationTimeUs.
        long startMs = System.currentTimeMillis();
        while (isPlaying) {
        	if(mpause){
        		try {
					Thread.sleep(30);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
        		continue;
        	}
        	if(mvideo_data_Queue.isEmpty()){
        		try {
					Thread.sleep(30);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
        		continue;
        	}
        	try {
        		// The queue was checked as non-empty and run is its only consumer, so take returns
        		// without waiting.
        		byte[] b  = mvideo_data_Queue.take();
            	int inputBufIndex = mCodec.dequeueInputBuffer(kTimeOutUs);
            	if (inputBufIndex >= 0) {
                	ByteBuffer inputBuffer = inputBuffers[inputBufIndex];
                	inputBuffer.clear();
                	inputBuffer.put(b, 0, b.length);
                	// Each chunk is queued with presentation time 0 and no flags.
                	mCodec.queueInputBuffer(inputBufIndex, 0, b.length, 0, 0);
                }else{
        			// The chunk has already been taken, so it is dropped.
        			continue;
        		}
            	int outputBufIndex = mCodec.dequeueOutputBuffer(info, kTimeOutUs);
                if (outputBufIndex >= 0) {
        			// Pacing: with presentationTimeUs 2,500,000 (2500 ms) and 2300 ms elapsed, it
        			// sleeps twice, to 2500, and then renders.
        			while (info.presentationTimeUs / 1000 > System.currentTimeMillis() - startMs) {
        				try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
        			}
                	boolean doRender = (info.size != 0);
        			mCodec.releaseOutputBuffer(outputBufIndex, true/* doRender */);
                }else if(outputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED){
                	// A format change is only logged; output goes to the surface with no
                	// reconfigure.
                	Log.e(TAG, mCodec.getOutputFormat().toString());
                }
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                	Log.d(TAG, "deocode end --- end of stream");
                	isPlaying = false;
                }
        	} catch (InterruptedException e) {
				e.printStackTrace();
			}catch (IllegalStateException e) {
				// The codec is unusable, so it is released here and the loop ends.
				Log.e(TAG, "decode error", e);
				mCodec.release();
				mCodec = null;
				isPlaying = false;
				continue;
			}
        }
        // Reached on end of stream, stop, or error; after an error mCodec is already null, so
        // release does nothing.
        Log.e(TAG, "release start");
        release();
        Log.e(TAG, "release end");
    }
    /**
     * Unlike createCodec, it also caches the input buffers, BufferInfo, start time and timeout for
     * update, and releases the codec if configure throws IllegalArgumentException. It does not set
     * isPlaying.
     */
    public void createCodec2(int format){
        try {
            if(mwidth <= 0 || mheight <= 0 || msurface == null){
                return;
            }
            if(format == this.HEVC_FORMAT){
                mcodecName = "video/hevc";
            }else if(format == this.H264_FORMAT){
                mcodecName = "video/avc";
            }else {
                Log.e(TAG, "invalid format:"+format);
                return;
            }

            try {
                mCodec = MediaCodec.createDecoderByType(mcodecName);
                mediaformat = MediaFormat.createVideoFormat(mcodecName,mwidth,mheight);
                mCodec.configure(mediaformat, msurface, null, 0);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            mCodec.start();
            // getInputBuffers needs a started codec, so this must come after start.
            minputBuffers = mCodec.getInputBuffers();
            minfo = new MediaCodec.BufferInfo();
            mstartMs = System.currentTimeMillis();
            mtimeoutUs = 10000;
        }catch (IllegalArgumentException e){
            Log.e(TAG, "configure failed", e);
            if (mCodec != null) {
                mCodec.release();
                mCodec = null;
            }

        }
	}

    /**
     * Set by createCodec2 and read only by update.
     */
    MediaCodec.BufferInfo minfo;
    ByteBuffer[] minputBuffers;
    long mstartMs;
    long mtimeoutUs;
	/**
	 * Decodes synchronously on the caller's thread with one output poll per chunk, and does
	 * nothing unless isPlaying is set. len is the exclusive end index into the backing array.
	 * A codec error ends decoding; every other exception is swallowed.
	 */
	public synchronized void update(ByteBuffer model, int len){
        try {
            if (isPlaying) {
                mremaining = len;
                // Offset 0 and len 100 with a start code at 40 give chunks [0,40) and [40,100).
                mstartIndex = model.arrayOffset();
                mnextFrameStart = 0;
                while (mremaining != 0 && mstartIndex < mremaining) {
                    // model must be array-backed; array() on a direct buffer throws
                    // UnsupportedOperationException, which the final catch swallows.
                    mnextFrameStart = KMPMatch(mmarker0, model.array(), mstartIndex + 2, mremaining);
                    if (mnextFrameStart == -1) {
                        mnextFrameStart = mremaining;
                    }
                    ByteBuffer tempbyteBuffer = ByteBuffer.allocate(mnextFrameStart - mstartIndex);
                    tempbyteBuffer.clear();
                    tempbyteBuffer.put(model.array(), mstartIndex, mnextFrameStart - mstartIndex);
                    int inputBufIndex = mCodec.dequeueInputBuffer(mtimeoutUs);
                    // the frame is dropped when no input buffer is free
                    if (inputBufIndex >= 0) {
                        ByteBuffer inputBuffer = minputBuffers[inputBufIndex];
                        inputBuffer.clear();
                        inputBuffer.put(tempbyteBuffer.array(), 0, mnextFrameStart - mstartIndex);
                        mCodec.queueInputBuffer(inputBufIndex, 0, mnextFrameStart - mstartIndex, 0, 0);
                        int outputBufIndex = mCodec.dequeueOutputBuffer(minfo, mtimeoutUs);
                        if (outputBufIndex >= 0) {
                            while (minfo.presentationTimeUs / 1000 > System.currentTimeMillis() - mstartMs) {
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            mCodec.releaseOutputBuffer(outputBufIndex, true/* doRender */);
                        } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                            Log.e(TAG, mCodec.getOutputFormat().toString());
                        }
                        if ((minfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            Log.d(TAG, "deocode end --- end of stream");
                            isPlaying = false;
                        }
                    }
                    // The cursor advances even when the chunk was dropped.
                    mstartIndex = mnextFrameStart;
                }
            }

        }catch (IllegalStateException e){
            // As in run, a codec in its error state is released and decoding ends.
            Log.e(TAG, "decode error", e);
            mCodec.release();
            mCodec = null;
            isPlaying = false;
        }catch (Exception e){
        }
	};
    /**
     * Clearing the flag makes any later update do nothing; waitstop waits out an update in
     * progress before the codec is released.
     */
    public void stop2(){
        if(isPlaying){
            isPlaying = false;
        }
        waitstop();
        release();
    }
}
