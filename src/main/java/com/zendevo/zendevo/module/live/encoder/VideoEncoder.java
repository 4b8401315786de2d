/*
 * Turns raw YUV frames into H.264 with an Android MediaCodec and sends each encoded frame through
 * IvyIoSdkJni.sendVideo for one session. The constructor configures and starts the codec.
 * startEncoding runs a thread that takes frames from LiveVideoCallActivity.frameQueue, swaps their
 * chroma byte order and turns each one 90 degrees. That thread hands sizes other than 320x240 to
 * the scaler, feeds the codec and drains its output. stopEncoding joins that thread before
 * releasing the codec.
 */
package com.zendevo.zendevo.module.live.encoder;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.module.live.LiveVideoCallActivity;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoSdkJni;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoEncoder {

    /**
     * After 12000 microseconds (12 ms) with no output ready, dequeueOutputBuffer returns a
     * negative code and the drain loop ends.
     */
    private int dequeueTimeoutUs = 12000;
    private MediaCodec codec;
    int width;
    int height;
    private int sessionId;
    /**
     * Last output buffer flagged as codec config; each key frame is sent with these bytes in
     * front.
     */
    public byte [] codecConfig;
    private Thread encodeThread;
    /**
     * Read by the encode thread on every pass; volatile makes the false set by stopEncoding
     * visible to it.
     */
    public volatile boolean running = false;


    @SuppressLint("NewApi")
    public VideoEncoder(int videoWidth, int videoHeight, int sessionId){
        this.width = videoWidth;
        this.height = videoHeight;
        this.sessionId = sessionId;
        int videoBitrate=2048*192;
        int videoFramerate=15;
        //这个格式，必须这么创建NV21--》createVideoFormat(h264							    height        width			)
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,240,320);
        // createVideoFormat takes width then height, so the format above asks for 240x320, the
        // shape of a 320x240 frame after the 90-degree turn; semi-planar input is a Y plane
        // followed by interleaved U,V pairs.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        format.setInteger(MediaFormat.KEY_BIT_RATE, videoBitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, videoFramerate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);//关键帧间隔时间 单位s


        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);// VBR 或 CBR   VBR可以选择动态的设置码率
        }

        // Only IOException from createEncoderByType is caught; codec then stays null and each
        // codec call in the encode thread throws into that thread's Throwable handler.
        try {
            //创建一把  codec[kodek]
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            //配置转码器             编码
            codec.configure(format, null,null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies W*H luma bytes, then swaps each byte pair of the W*H/2 interleaved chroma bytes so
     * V,U order becomes U,V (NV21 to NV12). Both arrays need W*H*3/2 bytes; a null array copies
     * nothing. For 320x240, src[76800] and src[76801] land in dst[76801] and dst[76800].
     */
    private void copyYuv420(byte[]src, byte[] dst, int srcWidth,int srcHeight){
        if(src==null||dst==null)return;
        int y_length=srcWidth*srcHeight;

        System.arraycopy(src, 0, dst, 0, y_length);
        for(int i=0;i<y_length;i++)dst[i]=src[i];


        int y_uv=y_length/2;

        for (int i = 0; i < y_uv; i+=2) {
            dst[i+y_length+1] = src[i+y_length];
        }

        for (int i = 0; i < y_uv; i+=2) {
            dst[i+y_length]=src[i+y_length+1];
        }
    }



    @SuppressLint("NewApi")
    private void releaseCodec(){
        try {
            codec.stop();
            codec.release();
            codec=null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new W*H*3/2 buffer turned 90 degrees counter-clockwise, H wide and W tall: luma
     * output row i is input column W-1-i read top to bottom, so rows abcd/efgh become dh, cg, bf,
     * ae. Chroma moves as whole U,V pairs, so W and H must be even.
     */
    private byte[] rotateYuv(byte[] data, int imageWidth, int imageHeight){
        byte [] yuv  = new byte[imageWidth * imageHeight *3/2];
        //旋转Y
        int k = 0;
        for(int i = 0; i < imageWidth; i++) {
            int nPos = imageWidth - 1;
            for(int j = 0; j < imageHeight; j++) {
                yuv[k] = data[nPos - i];
                k++;
                nPos += imageWidth;
            }
        }

        //旋转U
        for (int i = 0; i < imageWidth; i += 2) {
            int nPos =  imageWidth * imageHeight + imageWidth - 1;
            for (int j = 0; j < imageHeight / 2; j++) {
                yuv[k] = data[nPos - i - 1];
                yuv[k + 1] = data[nPos - i];
                k += 2;
                nPos += imageWidth;
            }
        }

        return yuv;

    }

    /**
     * Built once at class load from AppState.storageRootPath.
     */
    private static String testFilePath = AppState.storageRootPath+"/test1.yuv";
    private void deleteTestFile(){
        File f = new File(testFilePath);
        if(f.exists()){
            f.delete();
        }
    }

    /**
     * Reset to 0 by resetState when each encode thread starts; it grows for every output buffer,
     * including the config buffer that is stored but not sent.
     */
    int frameIndex=0;

    private void resetState(int videoWidth, int videoHeight){

        frameIndex=0;
        deleteTestFile();
    }

    /**
     * Returns a new W*H*3/2 buffer turned 90 degrees clockwise, H wide and W tall: luma output row
     * i is input column i read bottom to top, so rows abcd/efgh become ea, fb, gc, hd.
     */
    private byte[] rotateYuvOpposite(byte[] data, int imageWidth, int imageHeight){
        byte [] yuv  = new byte[imageWidth * imageHeight *3/2];
        //旋转Y
        int k = 0;
        for(int i = 0; i < imageWidth; i++) {
            for(int j = imageHeight - 1; j >=0; j--) {
                yuv[k] = data[j * imageWidth + i];
                k++;
            }
        }

        // k counts down from the last byte, so the rightmost pair column fills the last chroma row
        // and each pass of i moves one row up, with each pair's U,V order kept.
        k = imageWidth * imageHeight * 3 /2 - 1;

        int nPos;

        //旋转V
        for (int i = imageWidth -1; i > 0; i -= 2) {
            nPos = imageWidth * imageHeight;
            for (int j = 0; j < imageHeight/2; j++) {
                yuv[k] = data[nPos + i];
                k--;
                yuv[k] = data[nPos + i - 1];
                k--;
                nPos += imageWidth;

            }
        }


        return yuv;
    }



    /**
     * isRotate picks rotateYuv (counter-clockwise) or rotateYuvOpposite (clockwise). Each call
     * starts a new thread and overwrites encodeThread, so call stopEncoding before starting again.
     */
    public void startEncoding(final boolean isRotate) {

        running=true;
        encodeThread=new Thread(new Runnable() {
            @SuppressLint("NewApi")
            @Override
            public void run() {

                resetState(width, width);

                boolean isNotZoom=false;


                if(320==VideoEncoder.this.width&&240==VideoEncoder.this.height){
                    isNotZoom=true;
                }
                // Codec timestamp in microseconds, raised by 34483 after each queued input: the
                // third queued frame carries 3 x 34483 = 103449.
                long presentationTimeUs = 34483;

                while(running){

                        byte[] encoder_data = LiveVideoCallActivity.frameQueue.poll();
                        if (encoder_data==null) continue;


                        byte[] input = new byte[VideoEncoder.this.width*VideoEncoder.this.height*3/2];
                        copyYuv420(encoder_data,input,VideoEncoder.this.width,VideoEncoder.this.height);

                        byte [] dst=null;


                        if(isRotate){
                            dst=rotateYuv(input, VideoEncoder.this.width,VideoEncoder.this.height);
                        }else{
                            dst=rotateYuvOpposite(input, VideoEncoder.this.width,VideoEncoder.this.height);
                        }

                        if(!isNotZoom){
                            FrameData scaledFrame=new FrameData();
                            int ret_scale = IvyIoSdkJni.scaleNV12To240x320(VideoEncoder.this.sessionId,dst, dst.length,VideoEncoder.this.height,VideoEncoder.this.width,scaledFrame);
                            // A non-zero return or an empty result drops this frame before it
                            // reaches the codec.
                            if(ret_scale!=0){
                                continue;
                            }else{
                                if(scaledFrame.data==null||scaledFrame.dataLen==0){
                                    continue;
                                }else{
                                    dst=scaledFrame.data;
                                }
                            }
                        }

                        try {

                            //转码数据的buffer
                            ByteBuffer[] inputBuffers = codec.getInputBuffers();
                            ByteBuffer[] outputBuffers = codec.getOutputBuffers();

                            //如果当前有可用的，输入流的缓冲区  返回对应buffer的id
                            int inputBufferId = codec.dequeueInputBuffer(-1);
                            // dequeueInputBuffer(-1) above waits without limit for a free input
                            // buffer, so a stalled codec also holds up the join in stopEncoding.
                            if (inputBufferId >= 0) {
                                //拿到输入流 对应的缓冲区
                                ByteBuffer inputBuffer = inputBuffers[inputBufferId];
                                //清空缓存
                                inputBuffer.clear();
                                //开始为buffer填充数据
                                inputBuffer.put(dst);
                                //将输入buffer于 队列中
                                codec.queueInputBuffer(inputBufferId, 0, dst.length, presentationTimeUs, 0);

                                presentationTimeUs += 34483;
                            }

                            //info.presentationTimeUs 播放时间 , presentationTimeUs每一帧所需要的数据时间
                            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();//编码后数据

                            //同理，返回对应存储编码后数据的缓冲区对应id
                            int outputBufferId = codec.dequeueOutputBuffer(info, dequeueTimeoutUs);

                            // Drained until a negative result, which covers both no output ready
                            // and the format or buffer change codes, so one input can lead to
                            // several sends.
                            while(outputBufferId >=0){

                                //拿到 output 缓冲区
                                ByteBuffer outputBuffer = outputBuffers[outputBufferId];
                                byte[] outData = new byte[info.size];
                                outputBuffer.get(outData);
                                FrameData recData=new FrameData();
                                recData.channel=0;
                                recData.index=frameIndex++;
                                recData.video_w=320;
                                recData.video_h=240;
                                recData.video_bitRate=2048*256;
                                recData.video_frameRate=15;
                                recData.fmt=0;
                                recData.type=0;

                                // Flags are matched by exact value: only flags equal to
                                // CODEC_CONFIG or to KEY_FRAME take those branches, and any other
                                // value, combined bits included, is sent as a non-key frame.
                                if(info.flags == MediaCodec.BUFFER_FLAG_CODEC_CONFIG){
                                    codecConfig = new byte[info.size];//creates new array
                                    codecConfig = outData;//SPS PPS
                                } else if(info.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME){

                                    // Payload is codecConfig then the frame: a 30-byte config and
                                    // a 5000-byte frame give 5030 bytes sent with key=1. The pts
                                    // set below is wall-clock milliseconds, not the codec
                                    // timestamp.
                                    int length = info.size + codecConfig.length;
                                    byte []	frameData	= new byte[length];
                                    System.arraycopy(codecConfig, 0, frameData, 0, codecConfig.length);
                                    System.arraycopy(outData, 0, frameData, codecConfig.length, outData.length);
                                    //关键帧
                                    //此时为关键帧，前面加入SPS PPS

                                    recData.dataLen=frameData.length;
                                    recData.key=1;
                                    recData.pts=System.currentTimeMillis();
                                    recData.data =  frameData;
                                    IvyIoSdkJni.sendVideo(VideoEncoder.this.sessionId, recData);
                                }else{
                                    recData.dataLen=outData.length;
                                    recData.key=0;
                                    recData.pts=System.currentTimeMillis();
                                    recData.data =  outData;
                                    IvyIoSdkJni.sendVideo(VideoEncoder.this.sessionId, recData);
                                }



                                // Returning the buffer lets the codec reuse it; without this it
                                // runs out of output buffers and stalls.
                                codec.releaseOutputBuffer(outputBufferId, false);

                                outputBufferId = codec.dequeueOutputBuffer(info, dequeueTimeoutUs);
                            }

                        } catch (Throwable t) {
                            t.printStackTrace();
                        }



                }

            }
        });
        encodeThread.start();

    }

    /**
     * Clears running and joins the thread (retrying if interrupted) before releasing the codec,
     * because the thread can be inside a codec call until it exits.
     */
    public void stopEncoding() {
        running=false;
        boolean retry=true;
        if(encodeThread!=null){
            while (retry) {
                try {
                    encodeThread.join();
                    retry = false;
                } catch (InterruptedException e) {
                }
            }
        }
        encodeThread=null;

        try {
            releaseCodec();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
