/*
 * Stand-in for the Wi-Fi programming board (a device, not rebuilt here): a plain TCP server that
 * speaks the board's side of the app's protocol, so both programming screens can run on this
 * machine. It keeps the board's real state, checks what it receives and answers from that alone.
 *
 *   java stubs/board/BoardStandIn.java [--port 4321] [--out board-image.bin] [--program-ms 2000]
 *
 * Frames: FE FE, frame length (2 bytes, low first), command, fields, CRC-16 (poly 0xA001, start
 * 0xFFFF) over everything before it, low byte first.
 *   app -> board
 *     heartbeat      FE FE 07 00 11 crcL crcH
 *     data packet    FE FE lenL lenH 12 status totalL totalH numL numH dlenL dlenH data.. crcL crcH
 *                    (len = dlen + 14; packet numbers count from 1; packet 1 starts a new upload)
 *     start command  FE FE 07 00 13 crcL crcH   program the stored upload
 *     end            FE FE 07 00 14 crcL crcH   end the session: the stored upload is dropped
 *     stop           FE FE 07 00 15 crcL crcH   the upload in progress is dropped
 *   board -> app
 *     heartbeat reply  FE FE 09 00 21 state last crcL crcH
 *                      state 0 idle, 1 busy programming; last = result of the last programming
 *     data reply       FE FE 0D 00 22 status totalL totalH numL numH result 00 crcL crcH
 *                      (the packet's fields echoed) result 0 stored, next please; 1 bad CRC, length
 *                      or number, send it again; 2 upload complete and written; 3 could not write
 *     programming result FE FE 09 00 23 result 00 crcL crcH   result 0 done, 1 failed
 *     end / stop reply   FE FE 09 00 24|25 00 00 crcL crcH
 *
 * A complete upload is written to the --out file. Programming takes --program-ms, during which
 * heartbeats report busy; it fails when no complete upload is stored or when the image starts
 * with 32 bytes whose first four are 0xFF and its header (bytes 4-7 size, 8-9 16-bit word sum of
 * the image with bytes 4-9 read as 0xFF) does not match the image.
 */
package board;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BoardStandIn implements Closeable {
    private final ServerSocket server;
    private final Path out;
    private final long programMillis;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private final Thread accept;
    private final List<String> events = new CopyOnWriteArrayList<>();

    // the board's state, shared by all connections
    private byte[][] packets = new byte[0][];
    private int received;
    private byte[] stored;
    private volatile int state;
    private volatile int lastResult;

    private BoardStandIn(int port, Path out, long programMillis) throws IOException {
        this.server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        this.out = out;
        this.programMillis = programMillis;
        accept = new Thread(this::acceptLoop, "board-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** Listens on the loopback address at {@code port}; closing stops it. */
    public static BoardStandIn start(int port, Path out, long programMillis) throws IOException {
        return new BoardStandIn(port, out, programMillis);
    }

    public static void main(String[] args) throws Exception {
        int port = 4321;
        Path out = Paths.get("board-image.bin");
        long programMillis = 2000;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[i + 1]); break;
                case "--out": out = Paths.get(args[i + 1]); break;
                case "--program-ms": programMillis = Long.parseLong(args[i + 1]); break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        start(port, out, programMillis);
        System.out.println("board stand-in listening on 127.0.0.1:" + port + ", uploads go to " + out);
        Thread.currentThread().join();
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Socket client : clients) client.close();
        try {
            accept.join(2000); // the port is free once the accepting thread has let go of it
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** What the board has done so far, one line an event, as it also prints them. */
    public List<String> events() {
        return events;
    }

    private void log(String event) {
        events.add(event);
        System.out.println("board: " + event);
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                clients.add(client);
                Thread t = new Thread(() -> serve(client), "board-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket s = client; DataInputStream in = new DataInputStream(s.getInputStream())) {
            OutputStream os = s.getOutputStream();
            while (!server.isClosed()) {
                byte[] frame = readFrame(in);
                int command = frame[4] & 0xFF;
                boolean crcOk = crc(frame, frame.length - 2) == u16(frame, frame.length - 2);
                if (command == 0x12) {
                    reply(os, onData(frame, crcOk));
                } else if (!crcOk || frame.length != 7) {
                    log("dropped frame with bad CRC or length, command " + command);
                } else if (command == 0x11) {
                    reply(os, frame(0x21, state, lastResult));
                } else if (command == 0x13) {
                    Thread t = new Thread(() -> program(os), "board-program");
                    t.setDaemon(true);
                    t.start();
                } else if (command == 0x14 || command == 0x15) {
                    synchronized (this) {
                        packets = new byte[0][];
                        received = 0;
                        if (command == 0x14) stored = null;
                    }
                    log(command == 0x14 ? "session ended" : "upload stopped");
                    reply(os, frame(command + 0x10, 0, 0));
                }
            }
        } catch (IOException e) {
            // connection closed
        } finally {
            clients.remove(client);
        }
    }

    // Frames start FE FE; anything else before them is skipped.
    private static byte[] readFrame(DataInputStream in) throws IOException {
        int previous = 0;
        while (true) {
            int b = in.read();
            if (b < 0) throw new EOFException();
            if (previous == 0xFE && b == 0xFE) break;
            previous = b;
        }
        int length = in.readUnsignedByte() | in.readUnsignedByte() << 8;
        if (length < 7) throw new IOException("frame length " + length);
        byte[] frame = new byte[length];
        frame[0] = frame[1] = (byte) 0xFE;
        frame[2] = (byte) length;
        frame[3] = (byte) (length >> 8);
        in.readFully(frame, 4, length - 4);
        return frame;
    }

    private synchronized byte[] onData(byte[] p, boolean crcOk) {
        int total = u16(p, 6);
        int number = u16(p, 8);
        int dataLength = u16(p, 10);
        int result;
        if (!crcOk || dataLength + 14 != p.length || number < 1 || number > total
                || (number > 1 && (total != packets.length || number > received + 1))) {
            result = 1;
        } else {
            if (number == 1) {
                packets = new byte[total][];
                received = 0;
            }
            packets[number - 1] = Arrays.copyOfRange(p, 12, 12 + dataLength);
            received = Math.max(received, number);
            result = 0;
            if (received == total) {
                ByteArrayOutputStream image = new ByteArrayOutputStream();
                for (byte[] part : packets) image.write(part, 0, part.length);
                stored = image.toByteArray();
                try {
                    Files.write(out, stored);
                    result = 2;
                    log("upload of " + stored.length + " bytes written to " + out);
                } catch (IOException e) {
                    result = 3;
                    log("could not write " + out + ": " + e);
                }
            }
        }
        byte[] r = new byte[13];
        r[0] = r[1] = (byte) 0xFE;
        r[2] = 13;
        r[4] = 0x22;
        System.arraycopy(p, 5, r, 5, 5);
        r[10] = (byte) result;
        return sign(r);
    }

    private void program(OutputStream os) {
        byte[] image;
        synchronized (this) {
            if (state != 0) {
                answer(os, 1);
                return;
            }
            state = 1;
            image = stored;
        }
        log("programming");
        try {
            Thread.sleep(programMillis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        lastResult = image != null && headerMatches(image) ? 0 : 1;
        state = 0;
        log(lastResult == 0 ? "programming done" : "programming failed");
        answer(os, lastResult);
    }

    private static void answer(OutputStream os, int result) {
        try {
            reply(os, frame(0x23, result, 0));
        } catch (IOException e) {
            // the app has gone
        }
    }

    private static boolean headerMatches(byte[] image) {
        if (image.length < 32 || (image[0] & image[1] & image[2] & image[3]) != (byte) 0xFF) return true;
        long size = u16(image, 4) | (long) u16(image, 6) << 16;
        if (size < 32 || size > image.length) return false;
        byte[] original = Arrays.copyOf(image, (int) size);
        Arrays.fill(original, 4, 10, (byte) 0xFF);
        int sum = 0;
        for (int i = 0; i < original.length; i += 2) {
            sum += (original[i] & 0xFF) | (i + 1 < original.length ? (original[i + 1] & 0xFF) << 8 : 0);
        }
        return (sum & 0xFFFF) == u16(image, 8);
    }

    private static byte[] frame(int command, int b5, int b6) {
        return sign(new byte[] {(byte) 0xFE, (byte) 0xFE, 9, 0, (byte) command, (byte) b5, (byte) b6, 0, 0});
    }

    private static byte[] sign(byte[] f) {
        int crc = crc(f, f.length - 2);
        f[f.length - 2] = (byte) crc;
        f[f.length - 1] = (byte) (crc >> 8);
        return f;
    }

    private static void reply(OutputStream os, byte[] frame) throws IOException {
        synchronized (os) {
            os.write(frame);
            os.flush();
        }
    }

    private static int u16(byte[] b, int at) {
        return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8;
    }

    private static int crc(byte[] data, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }
}
