/*
 * Presents several mp4parser tracks as one track, played one after another. The constructor
 * gathers the sample entries, samples and sample durations of every input track in argument order.
 * Sample i of the second track thus becomes sample (first track's sample count + i). Composition
 * offsets, sync samples and sample dependencies are merged on each call, but only when the first
 * track has them. Metadata, handler and subsample info come from the first track alone, and close
 * closes every input track.
 */
package app.media.tracks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.mp4parser.muxer.AbstractTrack;
import org.mp4parser.muxer.Sample;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.TrackMetaData;

import org.mp4parser.boxes.iso14496.part12.CompositionTimeToSample;
import org.mp4parser.boxes.iso14496.part12.SampleDependencyTypeBox;
import org.mp4parser.boxes.iso14496.part12.SubSampleInformationBox;
import org.mp4parser.boxes.sampleentry.SampleEntry;

import org.slf4j.LoggerFactory;

public class ConcatenatedTrack extends AbstractTrack {
    private static org.slf4j.Logger LOG = LoggerFactory.getLogger(ConcatenatedTrack.class);
    private List<Sample> samples = new ArrayList<Sample>();
    private List<SampleEntry> sampleEntries = new ArrayList<SampleEntry>();
    private long[] sampleDurations;
    /**
     * Input tracks in concatenation order; tracks[0] decides whether the optional tables are built
     * and supplies the shared metadata.
     */
    Track[] tracks;

    public ConcatenatedTrack(Track... tracksToConcatenate) {
        super(concatNames(tracksToConcatenate));
        this.tracks = tracksToConcatenate;

        for (Track track : tracksToConcatenate) {
            sampleEntries.addAll(track.getSampleEntries());
        }

        for (Track track : tracksToConcatenate) {
            samples.addAll(track.getSamples());
        }

        // Durations are copied into one array in two passes: first the total count, then each
        // track's block at the running offset. For example, tracks with 3 and 2 durations give a
        // 5-element array, and the second block starts at index 3.
        int sampleCount = 0;
        for (Track track : tracksToConcatenate) {
            sampleCount += track.getSampleDurations().length;
        }
        sampleDurations = new long[sampleCount];
        int offset = 0;
        for (Track track : tracksToConcatenate) {
            long[] currentTracksSampleDurations = track.getSampleDurations();
            System.arraycopy(currentTracksSampleDurations, 0, this.sampleDurations, offset, currentTracksSampleDurations.length);

            offset += currentTracksSampleDurations.length;
        }

    }

    /**
     * Joins the track names with " + " separators; for names a and b the loop builds "a + b + ",
     * and the last three characters are then cut off, giving "a + b".
     */
    public static String concatNames(Track... tracks) {
        String in = "";
        for (Track track : tracks) {
            in += track.getName() + " + ";
        }
        // With an empty track array, in stays empty, so substring(0, -3) throws
        // StringIndexOutOfBoundsException.
        return in.substring(0, in.length() - 3);
    }

    @Override
    public List<CompositionTimeToSample.Entry> getCompositionTimeEntries() {
        // Merged offsets are returned only when the first track has a non-empty table; otherwise
        // the result is null, even if later tracks carry offsets.
        if (tracks[0].getCompositionTimeEntries() != null && !tracks[0].getCompositionTimeEntries().isEmpty()) {
            List<int[]> decodingTimes = new LinkedList<int[]>();
            for (Track track : tracks) {
                // Each track's run-length table is expanded to one offset per sample, so that runs
                // meeting at a track boundary can be joined again.
                int[] blownOutTimes = CompositionTimeToSample.blowupCompositionTimes(track.getCompositionTimeEntries());
                decodingTimes.add(blownOutTimes);
            }

            List<CompositionTimeToSample.Entry> entries = new LinkedList<CompositionTimeToSample.Entry>();


            // Run-length encodes again: an offset equal to the last entry's offset raises that
            // entry's count, and any other offset starts a new entry. For example, per-sample
            // offsets 0,0,5 followed by 5 become entries (2,0) and (2,5).
            for (int[] intArray : decodingTimes) {
                for (int cto : intArray) {
                    if (!entries.isEmpty() && entries.get(entries.size() - 1).getOffset() == cto) {
                        CompositionTimeToSample.Entry last = entries.get(entries.size() - 1);
                        last.setCount(last.getCount() + 1);
                    } else {
                        entries.add(new CompositionTimeToSample.Entry(1, cto));
                    }
                }
            }
            return entries;
        } else {
            return null;
        }
    }


    @Override
    public TrackMetaData getTrackMetaData() {
        return tracks[0].getTrackMetaData();
    }

    @Override
    public long[] getSyncSamples() {
        long[] source;
        // The table is built only when the first track has sync samples; a later track without
        // them adds no entries but still shifts the numbering of the tracks after it.
        if (tracks[0].getSyncSamples() != null && tracks[0].getSyncSamples().length > 0) {
            int length = 0;
            for (Track track : tracks) {
                length += track.getSyncSamples() != null ? track.getSyncSamples().length : 0;
            }
            long[] syncSamples = new long[length];
            // Sync sample numbers are shifted by the number of samples in all earlier tracks; with
            // a first track of 100 samples, sync sample 1 of the second track becomes 101.
            long samplenumberOffset = 0;
            int index = 0;

            for (Track track : tracks) {
                if (track.getSyncSamples() != null) {
                    source = track.getSyncSamples();
                    for (long aSource : source) {
                        syncSamples[index++] = aSource + samplenumberOffset;
                    }
                }
                samplenumberOffset += track.getSamples().size();
            }
            return syncSamples;
        } else {
            return null;
        }
    }

    @Override
    public SubSampleInformationBox getSubsampleInformationBox() {
        return tracks[0].getSubsampleInformationBox();
    }

    @Override
    public List<SampleDependencyTypeBox.Entry> getSampleDependencies() {
        // Dependency entries are appended track by track, but only when the first track has a
        // non-empty list; otherwise the result is null.
        if (tracks[0].getSampleDependencies() != null && !tracks[0].getSampleDependencies().isEmpty()) {
            List<SampleDependencyTypeBox.Entry> elst = new LinkedList<SampleDependencyTypeBox.Entry>();
            for (Track track : tracks) {
                elst.addAll(track.getSampleDependencies());
            }
            return elst;
        } else {
            return null;
        }

    }

    @Override
    public synchronized long[] getSampleDurations() {

        // Returns the array built in the constructor itself, so any changes a caller makes to it
        // are seen by this track.
        return sampleDurations;

    }


    @Override
    public void close() throws IOException {
        for (Track track : tracks) {
            track.close();
        }
    }

    @Override
    public List<SampleEntry> getSampleEntries() {
        // Entries of every track in order, duplicates kept; the internal list is returned.
        return sampleEntries;
    }

    @Override
    public String getHandler() {
        return tracks[0].getHandler();
    }

    @Override
    public List<Sample> getSamples() {
        // Samples were gathered once, at construction, in track order.
        return samples;
    }


}
