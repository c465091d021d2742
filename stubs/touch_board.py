#!/usr/bin/env python3
"""Stand-in for the capacitive touch board (a device these machines lack).

Opens a pseudo-terminal, prints the path of its port (e.g. /dev/pts/3) as the first line, and
writes frames as ComRead expects them: 0x55, 0xAA, the length 3*n+1, for each of n channels
(channel number, value high byte, value low byte), then the checksum, the sum of all the
frame's bytes before it & 0xFF. Each channel's value is its baseline plus a bump that passes
from channel to channel like a finger over the pads.

usage: touch_board.py [channels (4, at most 10)] [frames a second (10)] [frames (until stopped)]
"""
import math
import os
import sys
import time
import tty


def frame(values):
    body = [3 * len(values) + 1]
    for channel, value in enumerate(values):
        body += [channel + 1, (value >> 8) & 0xFF, value & 0xFF]
    data = [0x55, 0xAA] + body
    return bytes(data + [sum(data) & 0xFF])


def values(count, step):
    finger = (step / 10.0) % (count + 2) - 1
    return [100 + 10 * ch + int(150 * math.exp(-(ch - finger) ** 2)) for ch in range(count)]


def main():
    args = [int(a) for a in sys.argv[1:]]
    count = args[0] if len(args) > 0 else 4
    rate = args[1] if len(args) > 1 else 10
    frames = args[2] if len(args) > 2 else None
    master, slave = os.openpty()
    tty.setraw(slave)
    print(os.ttyname(slave), flush=True)
    os.set_blocking(master, False)
    step = 0
    while frames is None or step < frames:
        try:
            os.write(master, frame(values(count, step)))
        except BlockingIOError:
            pass  # nobody reads the port yet and its buffer is full: drop the frame
        step += 1
        time.sleep(1.0 / rate)


if __name__ == "__main__":
    main()
