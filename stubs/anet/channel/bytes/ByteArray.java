/*
 * Stand-in for anet.channel.bytes.ByteArray (Alibaba's network channel, shipped with ACCS, not
 * served): a byte buffer of which the first getDataLength() bytes are data. Only
 * com.melnovio.cleaner.thread.PacketTask uses it.
 */
package anet.channel.bytes;

public class ByteArray {

    private final byte[] buffer;
    private final int dataLength;

    private ByteArray(byte[] buffer, int dataLength) {
        this.buffer = buffer;
        this.dataLength = dataLength;
    }

    public static ByteArray wrap(byte[] buffer, int dataLength) {
        return new ByteArray(buffer, dataLength);
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getDataLength() {
        return dataLength;
    }
}
