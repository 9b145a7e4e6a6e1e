// Stand-in for the MIDI library com.stark.midi.lib (not served anywhere): Standard MIDI File parser.
package com.stark.midi.lib.model;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MidParser {

    public static List<MidNote> parse(MidFileBean bean) throws IOException {
        InputStream in = MidParser.class.getResourceAsStream(bean.mPath);
        if (in == null) throw new IOException("No " + bean.mPath);
        ByteBuffer buf;
        try (in) {
            buf = ByteBuffer.wrap(in.readAllBytes());
        }
        int division = buf.getShort(12);
        if (buf.getInt() != 0x4D546864 || division <= 0) throw new IOException("Unsupported MIDI file");
        // tick -> us per quarter; notes {key, start, end} in ticks
        TreeMap<Long, Integer> tempos = new TreeMap<>();
        List<long[]> raw = new ArrayList<>();
        int end = buf.getInt() + 8;
        while (buf.position(end).remaining() >= 8) {
            boolean track = buf.getInt() == 0x4D54726B;
            end = buf.getInt() + buf.position();
            long tick = 0;
            int status = 0;
            long[] on = new long[16 * 128]; // start tick + 1
            while (track && buf.position() < end) {
                tick += varLen(buf);
                if (buf.get(buf.position()) < 0) status = buf.get() & 0xFF;
                if (status == 0xFF) {
                    int type = buf.get(), len = varLen(buf);
                    if (type == 0x51 && len == 3) tempos.put(tick, buf.getInt(buf.position() - 1) & 0xFFFFFF);
                    buf.position(buf.position() + len);
                } else if (status >= 0xF0) {
                    buf.position(varLen(buf) + buf.position());
                } else {
                    int cmd = status & 0xF0, key = buf.get(), vel = cmd == 0xC0 || cmd == 0xD0 ? 0 : buf.get();
                    int slot = (status & 0x0F) << 7 | key;
                    if ((cmd == 0x80 || cmd == 0x90) && on[slot] > 0) {
                        raw.add(new long[] {key, on[slot] - 1, tick});
                        on[slot] = 0;
                    }
                    if (cmd == 0x90 && vel > 0) on[slot] = tick + 1;
                }
            }
        }
        List<MidNote> notes = new ArrayList<>();
        for (long[] n : raw) {
            long start = toMs(n[1], tempos, division);
            notes.add(new MidNote((int) n[0], start, toMs(n[2], tempos, division) - start));
        }
        notes.sort((a, b) -> Long.compare(a.startMs, b.startMs));
        return notes;
    }

    private static int varLen(ByteBuffer buf) {
        int v = 0, b;
        do {
            b = buf.get();
            v = v << 7 | b & 0x7F;
        } while (b < 0);
        return v;
    }

    private static long toMs(long tick, TreeMap<Long, Integer> tempos, int division) {
        long us = 0;
        long last = 0;
        int tempo = 500000;
        for (Map.Entry<Long, Integer> e : tempos.headMap(tick, true).entrySet()) {
            us += (e.getKey() - last) * tempo / division;
            last = e.getKey();
            tempo = e.getValue();
        }
        return (us + (tick - last) * tempo / division) / 1000;
    }
}
