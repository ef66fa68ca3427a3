/*
 * Converts between IPv4 text and numbers and lists the hosts of a subnet. All arithmetic uses
 * longs masked to 32 bits, so addresses with a first octet above 127 stay positive.
 */
package com.priviren.guardpeople.util;

import java.util.ArrayList;
import java.util.List;

/**
 * IPv4 helpers for the LAN scan: the DHCP mask as text, its prefix length, and the hosts of a
 * subnet.
 */
public class IPUtil2 {

    /**
     * DhcpInfo keeps the first octet in the lowest byte; this gives dotted text.
     */
    public static String intToIp(int ip) {
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }

    /**
     * The prefix length of a dotted mask: "255.255.255.0" gives 24.
     */
    public static int getNetMask(String mask) {
        // Counts the set bits, so each set bit counts wherever it sits in the mask.
        return Long.bitCount(toLong(mask));
    }

    /**
     * Every host address of the subnet of ip with that prefix length, in order, without the
     * network and broadcast addresses: ("192.168.1.7", "24") gives 192.168.1.1 to 192.168.1.254.
     */
    public static List<String> parseIpMaskRange(String ip, String prefixLength) {
        int prefix = Integer.parseInt(prefixLength.trim());
        long mask = (0xffffffffL << (32 - prefix)) & 0xffffffffL;
        long network = toLong(ip) & mask;
        long broadcast = network | (~mask & 0xffffffffL);
        List<String> hosts = new ArrayList<>();
        // Both ends are excluded, so prefixes 31 and 32 leave no addresses and the list is empty.
        for (long a = network + 1; a < broadcast; a++) {
            hosts.add(((a >> 24) & 0xff) + "." + ((a >> 16) & 0xff) + "." + ((a >> 8) & 0xff) + "." + (a & 0xff));
        }
        return hosts;
    }

    private static long toLong(String dotted) {
        // Needs four numeric dotted parts: fewer throw ArrayIndexOutOfBoundsException and
        // non-digits throw NumberFormatException. Each part keeps only its low 8 bits.
        String[] parts = dotted.trim().split("\\.");
        long value = 0;
        for (int i = 0; i < 4; i++) {
            value = (value << 8) | (Integer.parseInt(parts[i]) & 0xff);
        }
        return value;
    }
}
