/*
 * Scans the local subnet in the background and reports live hosts to a ScanListener.
 * doInBackground lists the subnet's addresses, probes each with an empty UDP packet and reads
 * IP-to-MAC pairs from the ARP table. It then pings every address on the pool made in onPreExecute
 * and blocks until all have finished. Each finished host publishes an update that onProgressUpdate
 * hands to the listener; onPostExecute or onCancelled shuts the pool down.
 */
package com.melnovio.cleaner.wifiscan;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.melnovio.cleaner.log.Logger2;
import com.melnovio.cleaner.wifi.WifiDeviceInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class WifiScanTask extends AsyncTask<Void, WifiScanTask.ScanProgress, WifiScanTask.ScanResult> {

    public Context context;
    public ScanListener listener;
    public ExecutorService executor;
    /**
     * scanHosts holds this lock while submitting and gives it up only inside await, so the last
     * worker cannot signal before the scanning thread is waiting.
     */
    public ReentrantLock lock = new ReentrantLock();
    public Condition doneCondition = lock.newCondition();

    public WifiScanTask(Context context, ScanListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        // API 25 and below run one ping thread per processor at a time; later versions create
        // threads as pending hosts need them.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        } else {
            executor = Executors.newCachedThreadPool();
        }
    }

    @Override
    public ScanResult doInBackground(Void... params) {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        String localIp = NetworkUtils.getLocalIp(context);
        String netmask = NetworkUtils.getNetmask(context);

        ArrayList<String> ips = NetworkUtils.listLanIps(localIp, netmask);
        // An empty list, such as from a rejected netmask, ends the scan with an error result.
        if (ips == null || ips.isEmpty()) {
            return new ScanResult(501, "Unkonw Error[501]");
        }
        //发送UDP探测，引发ARP
        ArrayList<WifiDeviceInfo> ipMacList = sendProbesAndParse(ips);
        //扫描主机列表
        scanHosts(ips, ipMacList);

        return new ScanResult(true);
    }

    @Override
    public void onCancelled(ScanResult result) {
        Logger2.debug("test","====> onCancelled");
        // shutdownNow interrupts pool threads still pinging.
        executor.shutdownNow();
    }

    @Override
    public void onProgressUpdate(ScanProgress... values) {
        // scanHosts publishes one element per call, so only the first is read.
        ScanProgress value = values[0];
        WifiDeviceInfo device = value.device;
        if (device != null) {
            listener.onDeviceFound(device);
        }
        listener.onProgress(value.done, value.total);
    }

    @Override
    public void onPostExecute(ScanResult result) {
        // The pool is done either way; shutdown lets its threads end.
        executor.shutdown();
        if (!result.success) {
            listener.onError(result.code, result.message);
        }
    }

    /**
     * Sends a zero-length datagram to port 0 of each address; only the lookups the sends cause
     * matter. count starts at 2, so the socket is replaced once, after the 123rd send, and never
     * again since count keeps rising. Any exception stops sending, yet the ARP table is still
     * read.
     */
    public final ArrayList<WifiDeviceInfo> sendProbesAndParse(ArrayList<String> ips) {
        if (ips == null || ips.isEmpty()) {
            return new ArrayList<>();
        }
        DatagramPacket packet = new DatagramPacket(new byte[0], 0, 0);
        DatagramSocket ds = null;
        try {
            ds = new DatagramSocket();
            // 发送探测包，使发送方的ARP表内容完整
            int count = 2;
            for (int i = 0; i < ips.size(); i++) {
                packet.setAddress(InetAddress.getByName(ips.get(i)));
                ds.send(packet);
                count++;
                if (count == 125) {
                    ds.close();
                    ds = new DatagramSocket();
                }
            }
            ds.close();
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (ds != null) {
                ds.close();
            }
        }
        //解析arp列表
        ArrayList<WifiDeviceInfo> ipMacList = ArpTableParser.parseArpTable(context, ips);
        return ipMacList;
    }

    public final List<WifiDeviceInfo> scanHosts(List<String> hosts, ArrayList<WifiDeviceInfo> ipMacList) {
        final List<WifiDeviceInfo> results = Collections.synchronizedList(new ArrayList<WifiDeviceInfo>());
        if (hosts != null && !hosts.isEmpty()) {
            lock.lock();
            try {
                final AtomicInteger doneCount = new AtomicInteger(0);
                final AtomicInteger totalCount = new AtomicInteger(hosts.size());
                for (int i = 0; i < hosts.size(); i++) {
                    final String host = hosts.get(i);
                    executor.execute(new Runnable() {
                        @Override
                        public final void run() {
                            WifiDeviceInfo result = pingHost(host, ipMacList);
                            int done;
                            // Hosts that did not answer are counted too, so done reaches total
                            // only after every host has finished. Counting and publishing together
                            // keeps the updates in order, and only the last one has done == total.
                            synchronized (doneCount) {
                                done = doneCount.incrementAndGet();
                                if (result != null) {
                                    results.add(result);
                                }
                                publishUpdate(WifiScanTask.this, new ScanProgress[]{new ScanProgress(done, totalCount.get(), result)});
                            }
                            if (done == totalCount.get()) {
                                getLock(WifiScanTask.this).lock();
                                try {
                                    getDoneCondition(WifiScanTask.this).signal();
                                } finally {
                                    getLock(WifiScanTask.this).unlock();
                                }
                            }
                        }
                    });
                }
                // Returns once the last host has signalled; an interrupt during the wait is
                // swallowed and the results gathered so far are returned.
                doneCondition.await();

            } catch (Exception e) {
            } finally {
                lock.unlock();
            }
        }
        return results;
    }

    /**
     * Static bridges the anonymous runnables call; publishProgress may be called from any pool
     * thread and AsyncTask runs onProgressUpdate on the main thread.
     */
    public static void publishUpdate(WifiScanTask task, ScanProgress[] values) {
        task.publishProgress(values);
    }

    public static Condition getDoneCondition(WifiScanTask task) {
        return task.doneCondition;
    }

    public static ReentrantLock getLock(WifiScanTask wifiScanTask) {
        return wifiScanTask.lock;
    }

    /**
     * Returns null for a host that did not answer or whose check threw. A live host reuses the
     * last ARP record with its IP, changing that list's object in place, or starts an empty one; a
     * NetBIOS reply then overrides the MAC and sets the computer name, but only with non-empty
     * values.
     */
    public WifiDeviceInfo pingHost(String host, ArrayList<WifiDeviceInfo> ipMacList) {
        try {
            if(isHostAlive(host)){
                WifiDeviceInfo device = null;
                if (ipMacList != null && !ipMacList.isEmpty()) {
                    for (WifiDeviceInfo info : ipMacList) {
                        if (host.equals(info.ip)) {
                            device = info;
                        }
                    }
                }
                if (device == null) {
                    device = new WifiDeviceInfo();
                }

                device.ip = host;

                NetBiosQuery netBiosQuery = new NetBiosQuery(host);
                NetBiosQuery.NetBiosResult netBiosResult = netBiosQuery.query();
                if (netBiosResult != null) {
                    if (!TextUtils.isEmpty(netBiosResult.mac)) {
                        device.mac = netBiosResult.mac;
                    }
                    if (!TextUtils.isEmpty(netBiosResult.name)) {
                        device.computer = netBiosResult.name;
                    }
                }
                Logger2.debug("防蹭网", "===> ping success: " + host);
                return device;
            }else{
                Logger2.debug("防蹭网", "===> ping failure: " + host);
            }
        } catch (Exception e) {
            Logger2.debug("防蹭网","===> ping timeout: " + host);
        }
        return null;
    }

    /**
     * Treats the host as alive at the first output line containing 'bytes from'; reading stops
     * there and destroying the process ends ping early. An IOException from starting or reading
     * leaves the result false.
     */
    public static boolean isHostAlive(String host){
        Process process = null;
        BufferedReader bufReader = null;
        boolean isReachable = false;
        try {
            //ping 10次，最长4秒
            process = Runtime.getRuntime().exec("/system/bin/ping -c 10 -w 4 " + host);
            if (process == null) {
                return false;
            }
            String line;
            bufReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while ((line = bufReader.readLine()) != null) {
                if (line.contains("bytes from")) {
                    isReachable = true;
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Also closes the process's streams, which the reader reads.
            if (process != null) {
                process.destroy();
            }
        }
        return isReachable;
    }

    /**
     * One update per finished host: done counts hosts finished so far, total the hosts submitted,
     * and device is null when the host did not answer.
     */
    public static class ScanProgress {
        public int done;
        public int total;
        public WifiDeviceInfo device;

        public ScanProgress(int done, int total, WifiDeviceInfo device) {
            this.done = done;
            this.total = total;
            this.device = device;
        }
    }

    /**
     * Passed from doInBackground to onPostExecute; only an unsuccessful one reaches the listener,
     * with its code and message.
     */
    public static class ScanResult {
        public boolean success = false;
        public int code;
        public String message;

        public ScanResult(boolean success) {
            this.success = true;
        }

        public ScanResult(int code, String message) {
            this.code = 501;
            this.message = message;
        }
    }

}
