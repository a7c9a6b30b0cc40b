/*
 * Exposes the sample range from startSample up to but excluding endSample of another mp4parser
 * track as a track of its own. Each table is derived from the wrapped track on every call.
 * Durations, samples and dependencies are sliced by index. Sync sample numbers are filtered to the
 * range and shifted down by startSample, and composition offsets are run-length encoded again for
 * the range. Sample entries, metadata, handler and subsample info pass through unchanged, and
 * close closes the wrapped track.
 */
package app.media.tracks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.mp4parser.muxer.AbstractTrack;
import org.mp4parser.muxer.Sample;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.TrackMetaData;

import org.mp4parser.boxes.iso14496.part12.CompositionTimeToSample;
import org.mp4parser.boxes.iso14496.part12.SampleDependencyTypeBox;
import org.mp4parser.boxes.iso14496.part12.SubSampleInformationBox;
import org.mp4parser.boxes.sampleentry.SampleEntry;

public class CroppedTrack extends AbstractTrack {
  private int startSample;
  private Track track;
  private int endSample;

  public CroppedTrack(Track origTrack, long startSample, long endSample) {
    super("crop(" + origTrack.getName() + ")");
    this.track = origTrack;
    // The long bounds are cast to int, which keeps only their low 32 bits.
    this.startSample = (int) startSample;
    this.endSample = (int) endSample;
  }

  /**
   * Crops a list of composition Time Entries. The sum of all sample
   * deltas must be greater start and smaller equal end.
   *
   * @return cropped list
   */
  static List<CompositionTimeToSample.Entry> cropCompositionTimes(List<CompositionTimeToSample.Entry> origCtts, long start, long end) {
    if (origCtts != null && !origCtts.isEmpty()) {
      ListIterator<CompositionTimeToSample.Entry> it = origCtts.listIterator();
      List<CompositionTimeToSample.Entry> ctts = new ArrayList<CompositionTimeToSample.Entry>();
      CompositionTimeToSample.Entry current;


      // The first loop skips whole entries that end at or before start, and processed counts the
      // samples before current. For entries (3,a),(4,b) and start 5, (3,a) gives 3>5 false and
      // processed becomes 3, then (4,b) gives 7>5 and the loop stops on b. A start beyond the
      // table makes it.next() throw NoSuchElementException.
      long processed = 0;
      do {
        current = it.next();
        if (current.getCount() + processed > start) {
          // we found the start
          break;
        }
        processed += current.getCount();
      } while (true);

      // The range runs past current. Continuing with end 10 and a next entry (5,c), the output is
      // (7-5=2,b), then 7+5<10 fails, then (10-7=3,c), for a total of 5 = end-start. With end 7
      // the else branch gives the single entry (2,b).
      if (processed + current.getCount() < end) {
        ctts.add(new CompositionTimeToSample.Entry((int) (current.getCount() + processed - start), current.getOffset()));
        processed += current.getCount();
        do {
          if (it.hasNext()) {
            current = it.next();
            if (processed + current.getCount() < end) {
              // Middle entries are added as the original objects, not copies.
              ctts.add(current);
            } else {
              break;
            }
          } else {
            break;
          }
          processed += current.getCount();
        } while (true);
        // The last entry holds the remainder end - processed, with the offset of the entry that
        // reached end.
        ctts.add(new CompositionTimeToSample.Entry((int) (end - processed), current.getOffset()));
      } else {
        // the same ctts entry covers start, end
        ctts.add(new CompositionTimeToSample.Entry((int) (end - start), current.getOffset()));

      }
      return ctts;
    } else {
      // Null or empty input yields null.
      return null;
    }
  }

  @Override
  public List<CompositionTimeToSample.Entry> getCompositionTimeEntries() {
    return cropCompositionTimes(track.getCompositionTimeEntries(), startSample, endSample);
  }

  @Override
  public TrackMetaData getTrackMetaData() {
    return track.getTrackMetaData();
  }

  @Override
  public synchronized long[] getSyncSamples() {
    if (track.getSyncSamples() != null) {
      long[] orig = track.getSyncSamples();
      int origStart;
      // origStart ends at the first sync sample numbered at least startSample, or at orig.length
      // if there is none.
      for (origStart = 0; origStart < orig.length; origStart++) {
        if (orig[origStart] >= startSample) {
          break;
        }
      }
      int origEnd = 0;
      // origEnd ends just after the last sync sample not above endSample. For example, orig
      // {1,30,60} with start 20 and end 50 gives origStart 1 and origEnd 2, so {30} is copied and
      // shifted to {10}.
      for (origEnd = orig.length; origEnd > 0; origEnd--) {
        if (endSample >= orig[origEnd - 1]) {
          break;
        }
      }
      long[] subSyncSamples = new long[origEnd - origStart];
      System.arraycopy(track.getSyncSamples(), origStart, subSyncSamples, 0, subSyncSamples.length);
      for (int i = 0; i < subSyncSamples.length; i++) {
        subSyncSamples[i] -= startSample;
      }
      return subSyncSamples;
    } else {
      return null;
    }
  }

  @Override
  public SubSampleInformationBox getSubsampleInformationBox() {
    return track.getSubsampleInformationBox();
  }

  @Override
  public List<SampleDependencyTypeBox.Entry> getSampleDependencies() {
    if (track.getSampleDependencies() != null && !track.getSampleDependencies().isEmpty()) {
      // subList is a view of the wrapped track's list over indices startSample to endSample-1.
      return track.getSampleDependencies().subList(startSample, endSample);
    } else {
      return null;
    }

  }

  @Override
  public synchronized long[] getSampleDurations() {
    // Copies the durations of samples startSample to endSample-1, so start 2 and end 5 give 3
    // durations. arraycopy throws IndexOutOfBoundsException if endSample exceeds the source
    // length.
    long[] subSampleDuration = new long[endSample - startSample];
    System.arraycopy(track.getSampleDurations(), startSample, subSampleDuration, 0, endSample - startSample);
    return subSampleDuration;

  }


  @Override
  public void close() throws IOException {
    track.close();
  }

  @Override
  public List<SampleEntry> getSampleEntries() {
    return track.getSampleEntries();
  }

  @Override
  public String getHandler() {
    return track.getHandler();
  }

  @Override
  public List<Sample> getSamples() {
    // Also a subList view, so the sample count equals endSample - startSample.
    return track.getSamples().subList(startSample, endSample);

  }


}
