package app.html.parser;

import app.html.Checks;

import io.noties.markwon.html.jsoup.UncheckedIOException;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Locale;

public final class CharacterReader {
    public final Reader reader;
    public final char[] buffer;
    public int bufferOffset;
    public int bufferLength;
    public int position;
    public int markPosition;
    public int refillThreshold;
    public final String[] stringCache = new String[128];

    public CharacterReader(Reader input, int sz) {
        Checks.notNull(input);
        Checks.isTrue(input.markSupported());
        this.reader = input;
        this.buffer = new char[4096];
        this.bufferUp();
    }

    public CharacterReader(String input) {
        this(new StringReader(input), input.length());
    }

    public int pos() {
        return this.bufferOffset + this.position;
    }

    public final void bufferUp() {
        if (this.position >= this.refillThreshold) {
            try {
                this.reader.skip(this.position);
                this.reader.mark(4096);
                int read = this.reader.read(this.buffer);
                this.reader.reset();
                if (read != -1) {
                    this.bufferLength = read;
                    this.bufferOffset += this.position;
                    this.position = 0;
                    this.markPosition = 0;
                    this.refillThreshold = read > 3072 ? 3072 : read;
                }
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
        }
    }

    public char current() {
        this.bufferUp();
        return this.isEmptyNoBuffer() ? '\uffff' : this.buffer[this.position];
    }

    public char consume() {
        this.bufferUp();
        char val = this.isEmptyNoBuffer() ? '\uffff' : this.buffer[this.position];
        ++this.position;
        return val;
    }

    public void unconsume() {
        --this.position;
    }

    public void advance() {
        ++this.position;
    }

    public void mark() {
        this.markPosition = this.position;
    }

    public void rewindToMark() {
        this.position = this.markPosition;
    }

    public int nextIndexOf(char c) {
        this.bufferUp();

        for (int i = this.position; i < this.bufferLength; ++i) {
            if (c == this.buffer[i]) {
                return i - this.position;
            }
        }

        return -1;
    }


    public int nextIndexOfString(CharSequence string) {
        this.bufferUp();
        char startChar = string.charAt(0);
        int next;

        for (int offset = this.position; offset < this.bufferLength; offset = next) {
            if (startChar != this.buffer[offset]) {
                do {
                    ++offset;
                } while (offset < this.bufferLength && startChar != this.buffer[offset]);
            }

            next = offset + 1;
            int last = next + string.length() - 1;
            if (offset < this.bufferLength && last <= this.bufferLength) {
                int i = next;
                for (int j = 1; i < last && string.charAt(j) == this.buffer[i]; ++j) {
                    ++i;
                }

                if (i == last) {
                    return offset - this.position;
                }
            }
        }

        return -1;
    }

    public String consumeToAny(char... chars) {
        this.bufferUp();
        int start = this.position;
        int remaining = this.bufferLength;
        char[] val = this.buffer;

        label35:
        while (this.position < remaining) {
            for (char c : chars) {
                if (val[this.position] == c) {
                    break label35;
                }
            }
            ++this.position;
        }

        return this.position > start ? cacheString(this.buffer, this.stringCache, start, this.position - start) : "";
    }

    public String consumeToAnySorted(char... chars) {
        this.bufferUp();
        int start = this.position;
        int remaining = this.bufferLength;
        char[] val = this.buffer;

        while (this.position < remaining && Arrays.binarySearch(chars, val[this.position]) < 0) {
            ++this.position;
        }

        return this.position > start ? cacheString(this.buffer, this.stringCache, start, this.position - start) : "";
    }

    public String consumeData() {
        this.bufferUp();
        int start = this.position;
        int remaining = this.bufferLength;
        char[] val = this.buffer;

        while (this.position < remaining) {
            label38:
            {
                switch (val[this.position]) {
                    case '\u0000':
                    case '&':
                    case '<':
                        break label38;
                    default:
                        ++this.position;
                        continue;
                }

            }
            break;
        }

        return this.position > start ? cacheString(this.buffer, this.stringCache, start, this.position - start) : "";
    }

    public String consumeTagName() {
        this.bufferUp();
        int start = this.position;
        int remaining = this.bufferLength;
        char[] val = this.buffer;

        label68:
        while (this.position < remaining) {
            switch (val[this.position]) {
                case '\u0000':
                case '\t':
                case '\n':
                case '\f':
                case '\r':
                case ' ':
                case '/':
                case '>':
                    break label68;
                default:
                    ++this.position;
            }
        }

        return this.position > start ? cacheString(this.buffer, this.stringCache, start, this.position - start) : "";
    }

    public String consumeToEnd() {
        this.bufferUp();
        String data = cacheString(this.buffer, this.stringCache, this.position, this.bufferLength - this.position);
        this.position = this.bufferLength;
        return data;
    }

    public String consumeLetterSequence() {
        this.bufferUp();
        int start = this.position;

        while (true) {
            while (true) {
                label37:
                {
                    if (this.position < this.bufferLength) {
                        char c = this.buffer[this.position];
                        if ((c < 'A' || c > 'Z') && (c < 'a' || c > 'z')) {
                            if (!Character.isLetter(c)) {
                                break label37;
                            }
                        }

                        ++this.position;
                        continue;
                    }
                }

                return cacheString(this.buffer, this.stringCache, start, this.position - start);
            }
        }
    }

    public String consumeLetterThenDigitSequence() {
        this.bufferUp();
        int start = this.position;

        while (true) {
            if (this.position < this.bufferLength) {
                char c = this.buffer[this.position];
                if ((c < 'A' || c > 'Z') && (c < 'a' || c > 'z')) {
                    if (!Character.isLetter(c)) {
                        break;
                    }
                }

                ++this.position;
                continue;
            }
            break;
        }

        while (!this.isEmptyNoBuffer()) {
            char c = this.buffer[this.position];
            if (c < '0' || c > '9') {
                break;
            }

            ++this.position;
        }

        return cacheString(this.buffer, this.stringCache, start, this.position - start);
    }

    public String consumeHexSequence() {
        this.bufferUp();
        int start = this.position;

        while (true) {
            while (this.position < this.bufferLength) {
                char c = this.buffer[this.position];
                if ((c < '0' || c > '9') && (c < 'A' || c > 'F') && (c < 'a' || c > 'f')) {
                    return cacheString(this.buffer, this.stringCache, start, this.position - start);
                }

                ++this.position;
            }

            return cacheString(this.buffer, this.stringCache, start, this.position - start);
        }
    }

    public String consumeDigits() {
        this.bufferUp();
        int start = this.position;

        while (true) {
            while (this.position < this.bufferLength) {
                char c = this.buffer[this.position];
                if (c >= 48 && c <= 57) {
                    ++this.position;
                    continue;
                }

                return cacheString(this.buffer, this.stringCache, start, this.position - start);
            }

            return cacheString(this.buffer, this.stringCache, start, this.position - start);
        }
    }

    public String consumeTo(char c) {
        int offset = this.nextIndexOf(c);
        if (offset != -1) {
            String consumed = cacheString(this.buffer, this.stringCache, this.position, offset);
            this.position += offset;
            return consumed;
        } else {
            return this.consumeToEnd();
        }
    }

    public String consumeToString(String seq) {
        int offset = this.nextIndexOfString(seq);
        if (offset != -1) {
            String consumed = cacheString(this.buffer, this.stringCache, this.position, offset);
            this.position += offset;
            return consumed;
        } else {
            return this.consumeToEnd();
        }
    }

    public boolean containsIgnoreCase(String seq) {
        String loScan = seq.toLowerCase(Locale.ENGLISH);
        String hiScan = seq.toUpperCase(Locale.ENGLISH);
        return this.nextIndexOfString(loScan) > -1 || this.nextIndexOfString(hiScan) > -1;
    }

    public boolean matchesIgnoreCase(String seq) {
        this.bufferUp();
        int scanLength = seq.length();
        if (scanLength > this.bufferLength - this.position) {
            return false;
        } else {
            for (int offset = 0; offset < scanLength; ++offset) {
                char upScan = Character.toUpperCase(seq.charAt(offset));
                char upTarget = Character.toUpperCase(this.buffer[this.position + offset]);
                if (upScan != upTarget) {
                    return false;
                }
            }

            return true;
        }
    }

    public boolean matches(String seq) {
        this.bufferUp();
        int scanLength = seq.length();
        if (scanLength > this.bufferLength - this.position) {
            return false;
        } else {
            for (int offset = 0; offset < scanLength; ++offset) {
                if (seq.charAt(offset) != this.buffer[this.position + offset]) {
                    return false;
                }
            }

            return true;
        }
    }

    public boolean matches(char c) {
        return !this.isEmpty() && this.buffer[this.position] == c;
    }

    public boolean matchesAny(char... seq) {
        if (!this.isEmpty()) {
            this.bufferUp();
            char c = this.buffer[this.position];
            for (char seek : seq) {
                if (c == seek) {
                    return true;
                }
            }
        }


        return false;
    }

    public boolean matchesAnySorted(char[] seq) {
        this.bufferUp();
        return !this.isEmpty() && Arrays.binarySearch(seq, this.buffer[this.position]) >= 0;
    }

    public boolean matchesLetter() {
        if (this.isEmpty()) {
            return false;
        } else {
            char c = this.buffer[this.position];
            return c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || Character.isLetter(c);
        }
    }

    public boolean matchesDigit() {
        if (this.isEmpty()) {
            return false;
        } else {
            char c = this.buffer[this.position];
            return c >= 48 && c <= 57;
        }
    }

    public boolean matchConsume(String seq) {
        this.bufferUp();
        if (this.matches(seq)) {
            this.position += seq.length();
            return true;
        } else {
            return false;
        }
    }

    public boolean matchConsumeIgnoreCase(String seq) {
        if (this.matchesIgnoreCase(seq)) {
            this.position += seq.length();
            return true;
        } else {
            return false;
        }
    }

    public boolean isEmpty() {
        this.bufferUp();
        return this.position >= this.bufferLength;
    }

    public final boolean isEmptyNoBuffer() {
        return this.position >= this.bufferLength;
    }

    @Override
    public String toString() {
        return new String(this.buffer, this.position, this.bufferLength - this.position);
    }

    public static boolean rangeEquals(char[] a, int start, int count, String b) {
        if (count == b.length()) {
            int ai = start;

            int bi;
            for (bi = 0; count-- != 0; ++bi) {
                if (a[ai] != b.charAt(bi)) {
                    return false;
                }

                ++ai;
            }

            return true;
        } else {
            return false;
        }
    }

    public static String cacheString(char[] charBuf, String[] stringCache, int start, int count) {
        if (count > 12) {
            return new String(charBuf, start, count);
        } else if (count < 1) {
            return "";
        } else {
            int hash = 0;
            int i = start;

            int j;
            for (j = 0; j < count; ++j) {
                hash = 31 * hash + charBuf[i++];
            }

            int index = hash & stringCache.length - 1;
            String cached = stringCache[index];
            if (cached == null) {
                cached = new String(charBuf, start, count);
                stringCache[index] = cached;
            } else if (!rangeEquals(charBuf, start, count, cached)) {
                cached = new String(charBuf, start, count);
                stringCache[index] = cached;
            }

            return cached;
        }
    }
}
