/*
 * Builds small synthetic video tracks for muxer tests. Each sample is one byte encoding its track
 * tag and position, and each lasts 1000 units at timescale 1000. Sync samples and composition
 * offsets are whatever the test supplies. A track can be written to disk as an MP4 through the
 * mp4parser builder, and tags reads the bytes back so tests can see which samples survived joining
 * or cropping.
 */
package app.media.tracks;

import org.mp4parser.boxes.iso14496.part12.CompositionTimeToSample;
import org.mp4parser.boxes.sampleentry.SampleEntry;
import org.mp4parser.boxes.sampleentry.VisualSampleEntry;
import org.mp4parser.muxer.AbstractTrack;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Sample;
import org.mp4parser.muxer.SampleImpl;
import org.mp4parser.muxer.TrackMetaData;
import org.mp4parser.muxer.builder.DefaultMp4Builder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A video track of one-second samples (timescale 1000) whose single byte is tag * 16 + index. */
public class ClipTrack extends AbstractTrack {
    private final SampleEntry entry = new VisualSampleEntry("avc1");
    private final TrackMetaData meta = new TrackMetaData();
    private final List<Sample> samples = new ArrayList<>();
    private final long[] durations;
    private final long[] syncSamples;
    /**
     * Package-visible so tests in this package can set composition offsets directly; it stays null
     * until they do.
     */
    List<CompositionTimeToSample.Entry> ctts;

    public ClipTrack(int tag, int count, long... syncSamples) {
        super("t" + tag);
        meta.setTimescale(1000);
        durations = new long[count];
        for (int i = 0; i < count; i++) {
            // Tag 2 at index 1 gives 0x21. Values above 127 wrap negative through the byte cast.
            samples.add(new SampleImpl(ByteBuffer.wrap(new byte[] {(byte) (tag * 16 + i)}), entry));
            durations[i] = 1000;
        }
        // When no sync numbers are passed, the empty varargs array is reported as null, not as an
        // empty array.
        this.syncSamples = syncSamples.length > 0 ? syncSamples : null;
    }

    /** Writes it as a real MP4 file (one "vide" track) with the given modification time. */
    public File write(File dir, String name, long modified) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            new DefaultMp4Builder().build(new Movie(Collections.singletonList(this))).writeContainer(out.getChannel());
        }
        // Set after the stream has closed, so the writes cannot overwrite the timestamp.
        file.setLastModified(modified);
        return file;
    }

    /** The tags of a track's samples, in order. */
    public static List<Integer> tags(List<Sample> samples) {
        List<Integer> tags = new ArrayList<>();
        // Reads each sample's first byte as a signed value, which matches the tag*16+index numbers
        // the tests compare against.
        for (Sample sample : samples) tags.add((int) sample.asByteBuffer().get(0));
        return tags;
    }

    @Override public List<SampleEntry> getSampleEntries() { return Collections.singletonList(entry); }
    @Override public long[] getSampleDurations() { return durations; }
    @Override public long[] getSyncSamples() { return syncSamples; }
    @Override public List<CompositionTimeToSample.Entry> getCompositionTimeEntries() { return ctts; }
    @Override public TrackMetaData getTrackMetaData() { return meta; }
    @Override public String getHandler() { return "vide"; }
    @Override public List<Sample> getSamples() { return samples; }
    @Override public void close() { }
}
