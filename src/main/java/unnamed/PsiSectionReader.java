/*
 * Reads one table section from data and builds a v42 reader for each listed entry pid the owner
 * k42 has not yet marked, then registers those readers with the owner. Each entry header is pulled
 * five at a time into the shared bits buffer and split with d(8), d(13) and d(12). Its descriptor
 * bytes decide the stream type passed to the owner's factory. Afterwards the owner's reader map
 * drops this reader's own pid, and when k42.b(owner) is 0 the output's g0() runs and k42.n sets
 * the owner flag. b() does nothing.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PsiSectionReader implements b42 {
    /**
     * Reused for every header read; its 5-byte array matches the largest data.b count used here.
     */
    public final h46 bits = new h46(new byte[5],5);
    public final k42 owner;
    /**
     * readers and pids are cleared for each section and always receive the same keys, so index i
     * in one matches index i in the other during registration.
     */
    public final SparseArray<v42> readers = new SparseArray<>();
    public final SparseIntArray pids = new SparseIntArray();
    public final int pid;

    public PsiSectionReader(k42 owner,int pid) {
        this.owner = owner;
        this.pid = pid;
    }

    @Override
    public final void a(i56 data) {
        int entryLength;
        int remaining;
        // Sections whose first value is not 2, or whose next value lacks bit 128, are ignored
        // before anything is cleared.
        if (data.u() != 2) {
            return;
        }
        jd6 adjuster = (jd6) k42.k(this.owner).get(0);
        if ((data.u() & 128) == 0) {
            return;
        }
        data.h(1);
        int headerId = data.y();
        data.h(3);
        data.b(this.bits,2);
        this.bits.l(3);
        k42.l(this.owner, this.bits.d(13));
        data.b(this.bits,2);
        this.bits.l(4);
        data.h(this.bits.d(12));
        this.readers.clear();
        this.pids.clear();
        // remaining starts at data.j() and drops by infoLength + 5 per entry; for example, entries
        // with 6 and 0 descriptor bytes use up 11 and 5 of a remaining 16.
        for (remaining = data.j(); remaining > 0; remaining -= entryLength) {
            data.b(this.bits,5);
            int streamType = this.bits.d(8);
            this.bits.l(3);
            int entryPid = this.bits.d(13);
            this.bits.l(4);
            int infoLength = this.bits.d(12);
            int infoStart = data.l();
            int infoEnd = infoStart + infoLength;
            String language = null;
            List list = null;
            int resolvedType = -1;
            // Map descriptor tags and registered format identifiers to a stream type
            while (data.l() < infoEnd) {
                int tag = data.u();
                int tagLength = data.u();
                int tagEnd = data.l() + tagLength;
                // A descriptor whose declared end passes infoEnd stops the scan; data.g(infoEnd)
                // afterwards resumes at the next entry.
                if (tagEnd > infoEnd) {
                    break;
                }
                // Later descriptors overwrite a resolvedType set by earlier ones, and with no
                // matching tag it stays -1. The four format values map to 129, 135, 172 and 36,
                // and any other value leaves the type unchanged.
                if (tag == 5) {
                    long format = data.C();
                    if (format != 1094921523) {
                        if (format != 1161904947) {
                            if (format != 1094921524) {
                                if (format == 1212503619) {
                                    resolvedType = 36;
                                }
                            } else {
                                resolvedType = 172;
                            }
                        } else {
                            resolvedType = 135;
                        }
                    } else {
                        resolvedType = 129;
                    }
                } else if (tag != 106) {
                    if (tag == 122) {
                        resolvedType = 135;
                    } else if (tag == 127) {
                        // Tag 127 sets 172 only when its first value is 21.
                        if (data.u() == 21) {
                            resolvedType = 172;
                        }
                    } else if (tag == 123) {
                        resolvedType = 138;
                    } else if (tag == 10) {
                        language = data.H(3, zm6.c).trim();
                    } else if (tag == 89) {
                        // Tag 89 yields one l42 per group of a trimmed three-character language,
                        // one type value and four raw bytes, until tagEnd.
                        list = new ArrayList();
                        while (data.l() < tagEnd) {
                            String entryLanguage = data.H(3, zm6.c).trim();
                            int entryType = data.u();
                            byte[] entryBytes = new byte[4];
                            data.c(entryBytes,0,4);
                            list.add(new l42(entryLanguage,entryType,entryBytes));
                        }
                        resolvedType = 89;
                    } else if (tag == 111) {
                        resolvedType = 257;
                    }
                } else {
                    resolvedType = 129;
                }
                data.h(tagEnd - data.l());
            }
            data.g(infoEnd);
            // The m42 keeps its own copy of the raw descriptor bytes from infoStart to infoEnd.
            m42 info = new m42(resolvedType,language,list,Arrays.copyOfRange(data.i(),infoStart,infoEnd));
            // Only stream types 5 and 6 are replaced by info.a; others keep the value from the
            // header.
            if (streamType == 6 || streamType == 5) {
                streamType = info.a;
            }
            entryLength = infoLength + 5;
            // Pids already marked in k42.f are skipped, so a repeated section does not create a
            // second reader.
            if (!k42.f(this.owner).get(entryPid)) {
                v42 reader = k42.j(this.owner).a(streamType,info);
                this.pids.put(entryPid,entryPid);
                this.readers.put(entryPid,reader);
            }
        }
        int size = this.pids.size();
        for (int index = 0; index < size; index++) {
            int key = this.pids.keyAt(index);
            int value = this.pids.valueAt(index);
            // Each pid is marked in k42.f and k42.g even when the factory returned null, so it is
            // not tried again on later sections.
            k42.f(this.owner).put(key,true);
            k42.g(this.owner).put(value,true);
            v42 reader = this.readers.valueAt(index);
            if (reader != null) {
                // The u42 carries headerId, the pid and 8192.
                reader.b(adjuster,k42.i(this.owner),new u42(headerId,key,8192));
                k42.d(this.owner).put(value,reader);
            }
        }
        // This reader's own pid is dropped from the owner's map only after the new readers are
        // stored.
        k42.d(this.owner).remove(this.pid);
        k42.m(this.owner, 0);

        k42 extractor = this.owner;
        if (k42.b(extractor) == 0) {
            k42.i(this.owner).g0();
            k42.n(this.owner, true);
        }
    }

    @Override
    public final void b(jd6 adjuster, kt1 output, u42 generator) {
    }
}
