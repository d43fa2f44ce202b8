/*
 * Collects string chunks from any thread in a lock-free queue while an atomic counter tracks their
 * total character count, then streams them out in order through a char buffer the caller supplies.
 * append and clear update the queue and the counter in two separate steps, so length can briefly
 * disagree with the queue under concurrent use. writeTo walks the queue's weakly consistent
 * iterator, so chunks appended during a write may or may not be included.
 */
package com.melnovio.cleaner.util2;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 存储一系列不可变的Text内容的缓存. 存储本身并不需要Text内容具备可变的特性.<br>
 * 另一方面要求可以在多线程情况下非堵塞地添加文本！<br>
 * 不需刻意强制同步调用 append 是线程安全的，不必同步化.
 */
public class ConcurrentTextBuffer implements Iterable<String> {

    public ConcurrentLinkedQueue<String> chunks = null;
    public AtomicInteger totalLength = null;


    public ConcurrentTextBuffer() {
        chunks = new ConcurrentLinkedQueue<String>();
        totalLength = new AtomicInteger(0);
    }

    public int append(String s) {
        int len = s.length();
        chunks.add(s);
        // Returns the running total after this chunk; a null s throws before anything is queued.
        return totalLength.addAndGet(len);
    }

    /**
     * 清空当前缓存区
     */
    public void clear() {
        chunks.clear();
        totalLength.set(0);
    }
    
    public int length() {
        return this.totalLength.get();
    }

    @Override
    public Iterator<String> iterator() {
        return this.chunks.iterator();
    }

    /**
     * 将缓存内容依次写入writer.
     *
     * @param writer
     * @param cachedBuffer 临时缓存大小 &gt; 0  如果大小 = 0 或者 为null 将不会写入任何内容
     * @throws IOException
     */
    public void writeTo(Writer writer, char[] cachedBuffer) throws IOException {
        if (writer == null ||
                cachedBuffer == null ||
                cachedBuffer.length == 0) {
            return;
        }
        final int cacheLen = cachedBuffer.length;
        // 剩余可复用缓存大小
        int remaing = cacheLen;
        // 累计使用长度
        int accumulatedLen = 0;
        // Only runtime errors are swallowed here; an IOException from the writer propagates to the
        // caller.
        try {
            Iterator<String> itr = this.iterator();
            while (itr.hasNext()) {
                String str = itr.next();
                int strLen = str.length();
                int begin = 0;
                while (strLen > 0) {
                    // Copies as much of the chunk as fits: with a 4-char buffer already holding
                    // "abc", chunk "defgh" copies "d", flushes "abcd", then copies "efgh" and
                    // flushes again.
                    int reuseLen = remaing > strLen ? strLen : remaing;
                    int end = begin + reuseLen;
                    str.getChars(begin, end, cachedBuffer, accumulatedLen);
                    remaing -= reuseLen;
                    accumulatedLen += reuseLen;
                    strLen -= reuseLen;
                    if (remaing == 0) {
                        writer.write(cachedBuffer, 0, cacheLen);
                        remaing = cacheLen;
                        accumulatedLen = 0;
                    }
                    begin = end;
                }
            }
            // Writes the partly filled tail; if the last copy filled the buffer exactly, nothing
            // is left to write.
            if (accumulatedLen > 0) {
                writer.write(cachedBuffer, 0, accumulatedLen);
            }
            writer.flush();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
