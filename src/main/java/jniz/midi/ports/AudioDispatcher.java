package jniz.midi.ports;

import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.AudioProcessor;
import be.tarsos.dsp.io.TarsosDSPAudioFloatConverter;
import be.tarsos.dsp.io.TarsosDSPAudioFormat;
import be.tarsos.dsp.io.TarsosDSPAudioInputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs on its own thread. It reads the stream in windows of audioBufferSize samples, each sharing
 * bufferOverlap samples with the previous one, and hands every window to the processors in the
 * order they were added. Dispatching ends at end of stream, on stop(), or once the pitch
 * detector's stopped flag is set.
 */
public class AudioDispatcher implements Runnable {

  /**
   * The pitch detector whose stopped flag also ends the dispatching.
   */
  private PitchDetector pitchDetector;

  /**
   * Log messages.
   */
  private static final Logger LOG = Logger.getLogger(AudioDispatcher.class.getName());

  /**
   * The audio stream that is the result of opening up the audio resource
   * specified by the constructor.
   */
  private final TarsosDSPAudioInputStream audioInputStream;

  /**
   * This buffer is reused again and again to store audio data using the float
   * type.
   */
  private float[] audioFloatBuffer;

  /**
   * This buffer is reused again and again to store audio data using the byte
   * type.
   */
  private byte[] audioByteBuffer;

  /**
   * A list of registered audio processors. The audio processors are
   * responsible for actually doing the digital signal processing
   */
  private final List<AudioProcessor> audioProcessors;

  /**
   * Converter converts an array of bytes to an array of floats and vice versa.
   */
  private final TarsosDSPAudioFloatConverter converter;

  /**
   * The floatOverlap: the number of elements that are copied in the buffer from
   * the previous buffer. Overlap should smaller (strict) than the buffer size
   * and can be zero. Defines the number of samples between two consecutive
   * analysis windows minus one. So for into the next buffer.
   */
  private int floatOverlap, floatStepSize;

  /**
   * The overlap and stepsize defined not in samples but in bytes. So it depends
   * on the bit depth. Since the int datatype is used only 8,16,24,... bits or 1
   * ,2,3,... bytes are supported.
   */
  private int byteOverlap, byteStepSize;

  /*
   * Position in the stream in bytes. e.g. if 44100 bytes are processed and 16
   * bits per frame it is one second into the stream.
   */
  private long bytesToSkip, bytesProcessed;

  /**
   * The audio format of the stream that is ultimately processed by the rest of
   * the TarsosDSP library.
   */
  private final TarsosDSPAudioFormat format;

  private final boolean hasSource;

  /**
   * This audioevent is reused again and again, for every frame the values are
   * adjusted, the audio buffer is filled with new float values and with new
   * audio information.
   */
  private final AudioEvent audioEvent;
  /**
   * Also set from outside the dispatching thread to end the loop at its next check.
   */
  public volatile boolean stopped;
  private boolean zeroPad;

  /**
   * Create a new dispatcher from a stream.
   *
   * @param stream          The stream to read data from.
   * @param audioBufferSize The size of the buffer defines how much samples are processed in one step. Common
   *                        values are 1024,2048.
   * @param bufferOverlap   How much consecutive buffers overlap (in samples). Half of the AudioBufferSize is common (512, 1024) for an FFT.
   * @param pitch           The pitch detector that can stop the dispatching.
   */
  public AudioDispatcher(final TarsosDSPAudioInputStream stream, final int audioBufferSize, final int bufferOverlap, final PitchDetector pitch) {
    pitchDetector = pitch;
    audioProcessors = new ArrayList<AudioProcessor>();

    // Instantiate the common properties
    audioInputStream = stream;
    format = audioInputStream.getFormat();
    audioEvent = new AudioEvent(format);

    setBuffers(audioBufferSize, bufferOverlap);

    converter = TarsosDSPAudioFloatConverter.getConverter(format);

    stopped = false;
    bytesToSkip = 0;
    bytesProcessed = 0;
    hasSource = true;
  }

  /**
   * Set a new floatOverlap and stepsize. The buffers that are re-used are
   * adjusted to match the new overlap and stepsize.
   *
   * @param audioBufferSize The size of the buffer defines how much samples are processed
   *                        in one step. Common values are 1024,2048.
   * @param bufferOverlap   How much consecutive buffers overlap (in samples). Half of the
   *                        AudioBufferSize is common.
   */
  public void setBuffers(final int audioBufferSize, final int bufferOverlap) {
    audioFloatBuffer = new float[audioBufferSize];
    floatOverlap = bufferOverlap;
    // Step size is the number of new samples per window. A buffer of 1024 with overlap 512 gives a
    // step of 512, and overlap 0 gives a step of 1024. The overlap must stay strictly below the
    // buffer size.
    floatStepSize = audioFloatBuffer.length - floatOverlap;

    TarsosDSPAudioFormat format = audioInputStream.getFormat();
    // Byte sizes are sample counts times the frame size. For 16-bit mono (2 bytes per frame), 1024
    // samples take 2048 bytes and an overlap of 512 takes 1024 bytes.
    audioByteBuffer = new byte[audioFloatBuffer.length * format.getFrameSize()];
    byteOverlap = floatOverlap * format.getFrameSize();
    byteStepSize = floatStepSize * format.getFrameSize();

  }

  /**
   * Adds an AudioProcessor to the chain of processors.
   *
   * @param audioProcessor The AudioProcessor to add.
   */
  public void addAudioProcessor(final AudioProcessor audioProcessor) {
    audioProcessors.add(audioProcessor);
    LOG.fine("Added an audioprocessor to the list of processors: " + audioProcessor.toString());
  }

  @Override
  public void run() {
    if (hasSource) {
      dispatchStream();
    } else {
      dispatchSilence();
    }
  }

  private void dispatchStream() {
    try {
      int bytesRead = 0;

      // Skip some bytes
      if (bytesToSkip != 0) {
        long skipped = audioInputStream.skip(bytesToSkip);
        if (skipped != bytesToSkip) {
          LOG.warning("Did not skip the expected amount of bytes,  " + skipped + " skipped " + bytesToSkip + " expected!");
        }
        // The position advances by the requested amount even when fewer bytes were skipped.
        bytesProcessed = bytesProcessed + bytesToSkip;
      }

      // Read the first (and in some cases last) audio block.
      if (zeroPad) {
        bytesRead = readNextBlock();
      } else {
        bytesRead = readAndProcess();
      }

      // Also tested right after the first read, since readAndProcess may already have stopped
      // dispatching.
      while (bytesRead != -1 && !stopped && !pitchDetector.stopped) {
        // notify all listeners

        // Makes sure the right buffers are
        // processed, they can be changed by audio processors.
        audioEvent.setOverlap(floatOverlap);
        audioEvent.setFloatBuffer(audioFloatBuffer);
        audioEvent.setBytesProcessed(bytesProcessed);
        audioEvent.setBytesProcessing(bytesRead);
        for(AudioProcessor processor : audioProcessors){
          // A processor returning false skips the rest of the chain for this window only. The next
          // window is still read.
          if(!processor.process(audioEvent)){
                        /*If at any point the chain is broken stop processing*/
            break;
          }
        }
        //Update the number of bytes processed;
        bytesProcessed += bytesRead;
        // Read, convert and process consecutive overlapping buffers.
        // Slide the buffer.
        bytesRead = readNextBlock();
      }
      // Avoids calling stop() a second time, which would repeat processingFinished on every
      // processor.
      if(!stopped) {
        stop();
      }

    } catch (IOException e) {
      LOG.log(Level.SEVERE, "Error while reading data from audio stream.", e);
    }
  }

  private void dispatchSilence() {
    audioFloatBuffer = new float[floatStepSize];
    audioEvent.setBytesProcessed(bytesProcessed);
    audioEvent.setFloatBuffer(audioFloatBuffer);
    dispatchLoop:
    while (!stopped) {
      audioEvent.clearFloatBuffer();
      for(AudioProcessor processor : audioProcessors){
        if(!processor.process(audioEvent)){
                    /*If at any point the chain is broken stop dispatching*/
          break dispatchLoop;
        }
      }
    }
  }

  /**
   * Reads and processes the first, possibly incomplete buffer.
   *
   * @return The number of bytes read.
   * @throws IOException When reading the stream fails.
   */
  private int readAndProcess() throws IOException {
    // The first window has no earlier samples, so it reports no overlap.
    audioEvent.setOverlap(0);

    audioEvent.setFloatBuffer(audioFloatBuffer);

    int bytesRemaining = audioByteBuffer.length;
    int totalBytesRead = 0;
    int bytesRead = 0;
    // Repeats the read, since one read can return fewer bytes than requested.
    while(bytesRead != -1 && totalBytesRead < audioByteBuffer.length){
      bytesRead = audioInputStream.read(audioByteBuffer, totalBytesRead, bytesRemaining);
      if (bytesRead != -1) {
        totalBytesRead +=bytesRead;
        bytesRemaining -=bytesRead;
      }
    }
    if (totalBytesRead == 0)
      return -1;
    bytesRead = totalBytesRead;

    // The stream ended before the buffer could be filled
    if (bytesRead < audioByteBuffer.length) {

      //Pas audio through that is smaller than the internal buffer
      byte[] audioByteBufferContent = new byte[bytesRead];
      // Sized at one float per two bytes.
      float[] audioFloatContent = new float[bytesRead / 2];

      System.arraycopy(audioByteBuffer, 0, audioByteBufferContent, 0, bytesRead);

      converter.toFloatArray(audioByteBufferContent, audioFloatContent);

      audioEvent.setBytesProcessing(bytesRead);
      audioEvent.setFloatBuffer(audioFloatContent);
      for(AudioProcessor processor : audioProcessors){
        if(!processor.process(audioEvent)){
          break;
        }
      }
      //Update the number of bytes processed;
      bytesProcessed += bytesRead;
      audioEvent.setBytesProcessed(bytesProcessed);
      stop(); // Will trigger processingFinished on the processors.
    }else if(bytesRead != -1 && !stopped){
      float[] audioFloatContent = audioFloatBuffer;
      converter.toFloatArray(audioByteBuffer, audioFloatContent);

      for(AudioProcessor processor : audioProcessors){
        if(!processor.process(audioEvent)){
          /*If at any point the chain is broken stop processing*/
          break;
        }
      }

      bytesProcessed += bytesRead;
      audioEvent.setBytesProcessed(bytesProcessed);
      bytesRead = readNextBlock();
    }

    return bytesRead;
  }

  /**
   * The flag is set first so the loop and readNextBlock end; every call notifies all processors
   * again.
   */
  public void stop() {
    stopped = true;
    for(AudioProcessor processor : audioProcessors){
      processor.processingFinished();
    }
  }

  /**
   * Reads the next audio block. It tries to read the number of bytes defined by
   * the audio buffer size minus the overlap. If the expected number of bytes
   * could not be read either the end of the stream is reached or something went
   * wrong.
   *
   * @return The number of bytes read.
   * @throws IOException When something goes wrong while reading the stream. In
   *                     this case, the stream is considered to be invalid
   *                     anymore.
   */
  private int readNextBlock() throws IOException {
    assert floatOverlap < audioFloatBuffer.length;

    //Shift the audio information using array copy.
    System.arraycopy(audioFloatBuffer,floatStepSize,audioFloatBuffer,0,floatOverlap);

    // Read the amount of bytes needed to fill the audio buffer minus the overlap (if bytes could not be read, exit)
    //Always leave an overlap between the audio buffers
    int bytesRead = 0;

    // Checked after the shift, so a stop returns -1 without reading any further.
    if(stopped)
      return -1;


    int bytesRemaining = byteStepSize;
    int totalBytesRead = 0;
    while(bytesRead != -1 && totalBytesRead < byteStepSize){
      bytesRead = audioInputStream.read(audioByteBuffer,byteOverlap + totalBytesRead,bytesRemaining);
      if (bytesRead != -1) {
        totalBytesRead +=bytesRead;
        bytesRemaining -=bytesRead;
      }
    }
		/*
		A short read leaves stale data behind the new bytes; it is zeroed
		before the conversion.
		*/
    if (totalBytesRead > 0)
      bytesRead = totalBytesRead;
    if (byteStepSize == totalBytesRead){
      converter.toFloatArray(audioByteBuffer, byteOverlap, audioFloatBuffer, floatOverlap, floatStepSize);
    }else if (bytesRead != -1) {
      // Bytes past the overlap belong to the new step; the float buffer is filled from
      // floatOverlap onward, leaving the shifted samples in front.
      for(int i = byteOverlap + totalBytesRead;i < audioByteBuffer.length;i++){
        audioByteBuffer[i]=0;
      }
      converter.toFloatArray(audioByteBuffer, byteOverlap, audioFloatBuffer, floatOverlap, floatStepSize);

    }
    return bytesRead;
  }
}
