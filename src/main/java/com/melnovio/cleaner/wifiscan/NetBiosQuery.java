/*
 * Sends one fixed UDP request to port 137 of a single address and pulls a MAC and a name out of
 * the reply. query builds the request, waits up to 2 seconds for an answer in the instance's
 * 1024-byte buffer and parses it. It closes the socket on every exit path and returns null when
 * sending, receiving or parsing throws.
 */
package com.melnovio.cleaner.wifiscan;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public final class NetBiosQuery {

    public class NetBiosResult {
        public String mac;
        public String name;
        public String ip;
        @Override
        public final String toString() {
            return String.format("ip:%s, mac:%s, name:%s", ip, mac, name);
        }
    }

    public String ip = "";
    public int port = 137;    //net bios 的端口号
    public byte[] buffer = new byte[1024];
    public DatagramSocket socket = null;

    public NetBiosQuery(String ip) {
        this.ip = ip;
    }

    /**
     * The MAC starts at 56 plus 18 times the byte at index 56; the six bytes after that point
     * become two-digit lowercase hex joined by ':', so 0x0a gives '0a' and a result is 17
     * characters. An index outside the array throws, which query turns into null.
     */
    public final String parseMac(byte[] bytes) throws Exception {

        int offset = bytes[56] * 18 + 56;
        StringBuffer sb = new StringBuffer(17);
        for (int index = 1; index < 7; index++) {
            String mac = Integer.toHexString(bytes[offset + index] & 255);
            if (mac.length() < 2) {
                sb.append(0);
            }
            sb.append(mac);

            if (index < 6) {
                sb.append(':');
            }
        }
        return (sb.toString());
    }

    /**
     * Close errors are only printed, so query can call this from each of its exit paths.
     */
    public final void closeSocket() {
        try {
            socket.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final NetBiosResult query() {
        try {
            //此为UDP message
            byte request[] = new byte[50];
            request[0] = (byte) 0x00;
            request[1] = (byte) 0x00;
            request[2] = (byte) 0x00;
            request[3] = (byte) 0x10;
            request[4] = (byte) 0x00;
            request[5] = (byte) 0x01;
            request[6] = (byte) 0x00;
            request[7] = (byte) 0x00;
            request[8] = (byte) 0x00;
            request[9] = (byte) 0x00;
            request[10] = (byte) 0x00;
            request[11] = (byte) 0x00;
            request[12] = (byte) 0x20;
            request[13] = (byte) 0x43;
            request[14] = (byte) 0x4B;
            for (int i = 15; i < 45; i++) {
                request[i] = (byte) 0x41;
            }
            request[45] = (byte) 0x00;
            request[46] = (byte) 0x00;
            request[47] = (byte) 0x21;
            request[48] = (byte) 0x00;
            request[49] = (byte) 0x01;

            socket = new DatagramSocket();    //建立socket，设置UDP报文
            DatagramPacket sendPacket = new DatagramPacket(request, request.length, InetAddress.getByName(ip), port);
            socket.setSoTimeout(2000);
            socket.send(sendPacket);    //发送UDP报文

            DatagramPacket recvPacket = new DatagramPacket(buffer, buffer.length);
            socket.receive(recvPacket);    //接收UDP报文

            NetBiosResult result = new NetBiosResult();
            result.ip = ip;
            result.mac = parseMac(recvPacket.getData());
            byte[] data = recvPacket.getData();
            // Takes the first 16-byte block at 57, 75 or 93 whose following byte (73, 91 or 109)
            // has its top bit clear, falling back to 57 when none does; bytes are decoded as
            // GB2312 and trimmed.
            if (data.length > 74 && (data[73] & 0x80) == 0) {
                result.name = new String(data, 57, 16, "GB2312").trim();
            } else if (data.length > 92 && (data[91] & 0x80) == 0) {
                result.name = new String(data, 75, 16, "GB2312").trim();
            } else if (data.length > 110 && (data[109] & 0x80) == 0) {
                result.name = new String(data, 93, 16, "GB2312").trim();
            } else {
                result.name = new String(data, 57, 16, "GB2312").trim();
            }

            closeSocket();
            return result;
        } catch (Exception err) {
            closeSocket();
            return null;
        } catch (Throwable err) {
            closeSocket();
            throw err;
        }
    }

}
