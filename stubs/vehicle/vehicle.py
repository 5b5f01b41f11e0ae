#!/usr/bin/env python3
"""Stand-in for the camera vehicles at the other end of the app's MQTT link (a device, so not rebuilt).

A small program, Python 3 standard library only (MQTT 3.1.1 over a plain socket: CONNECT,
SUBSCRIBE, PUBLISH at QoS 0, PINGREQ). For each serial given on the command line (or every
deviceSerial in stubs/api/seed.json) it subscribes to device/<serial>/control and applies what the
app sends (app.device2.MqttDeviceClient.sendControlCommand):
  {"motor":"A"|"B","speed":S,"direction":1|-1}   drive one motor (A forward/back, B left/right)
  {"command":"stop_all"}                         stop both motors
  {"command":"set_both","speedA":..,"directionA":..,"speedB":..,"directionB":..}
  {"command":"get_status"}                       answered on device/<serial>/status
It prints each command it applies, publishes {"voltage":V} on device/<serial>/voltage every
2 seconds, and stops the motors when no drive command came for 0.5 s (the app's buttons repeat
while held).

Usage: vehicle.py [--broker tcp://127.0.0.1:18830] [SERIAL ...]
"""
import argparse
import json
import os
import socket
import struct
import sys
import threading
import time

WATCHDOG_S = 0.5
VOLTAGE_EVERY_S = 2.0
KEEPALIVE_S = 30


def _remaining_length(n):
    out = bytearray()
    while True:
        byte = n % 128
        n //= 128
        out.append(byte | 0x80 if n else byte)
        if not n:
            return bytes(out)


def _utf8(s):
    b = s.encode("utf-8")
    return struct.pack(">H", len(b)) + b


class MqttClient:
    def __init__(self, host, port, client_id):
        self.sock = socket.create_connection((host, port))
        self.lock = threading.Lock()
        self.packet_id = 0
        body = _utf8("MQTT") + bytes([4, 0x02]) + struct.pack(">H", KEEPALIVE_S) + _utf8(client_id)
        self._send(0x10, body)
        ptype, payload = self._read()
        if ptype != 0x20 or payload[1] != 0:
            raise RuntimeError("CONNACK refused: %r" % payload)

    def _send(self, header, body):
        with self.lock:
            self.sock.sendall(bytes([header]) + _remaining_length(len(body)) + body)

    def _read_exact(self, n):
        buf = b""
        while len(buf) < n:
            chunk = self.sock.recv(n - len(buf))
            if not chunk:
                raise ConnectionError("broker closed the connection")
            buf += chunk
        return buf

    def _read(self):
        header = self._read_exact(1)[0]
        mult, length = 1, 0
        while True:
            byte = self._read_exact(1)[0]
            length += (byte & 0x7F) * mult
            mult *= 128
            if not byte & 0x80:
                break
        return header, self._read_exact(length) if length else b""

    def subscribe(self, topic):
        self.packet_id += 1
        self._send(0x82, struct.pack(">H", self.packet_id) + _utf8(topic) + b"\x00")

    def publish(self, topic, payload):
        self._send(0x30, _utf8(topic) + payload.encode("utf-8"))

    def ping(self):
        self._send(0xC0, b"")

    def messages(self):
        """Yields (topic, payload) of incoming PUBLISH packets; handles the other packets."""
        while True:
            header, body = self._read()
            ptype, qos = header & 0xF0, (header >> 1) & 0x03
            if ptype != 0x30:
                continue  # SUBACK, PINGRESP
            tlen = struct.unpack(">H", body[:2])[0]
            topic = body[2:2 + tlen].decode("utf-8")
            rest = body[2 + tlen:]
            if qos:
                pid, rest = rest[:2], rest[2:]
                self._send(0x40, pid)  # PUBACK
            yield topic, rest.decode("utf-8", "replace")


class Vehicle:
    def __init__(self, serial, voltage):
        self.serial = serial
        self.voltage = voltage
        self.motor = {"A": [0, 0], "B": [0, 0]}  # speed, direction
        self.last_drive = 0.0

    def state(self):
        return {"serial": self.serial, "motorA": {"speed": self.motor["A"][0], "direction": self.motor["A"][1]},
                "motorB": {"speed": self.motor["B"][0], "direction": self.motor["B"][1]},
                "voltage": round(self.voltage, 2)}

    def show(self, what):
        a, b = self.motor["A"], self.motor["B"]
        print("[%s] %-40s -> A=(speed %d, dir %+d) B=(speed %d, dir %+d)" % (self.serial, what, a[0], a[1], b[0], b[1]), flush=True)

    def apply(self, payload, client):
        try:
            cmd = json.loads(payload)
        except ValueError:
            print("[%s] ignored (not JSON): %s" % (self.serial, payload), flush=True)
            return
        if "motor" in cmd and cmd["motor"] in self.motor:
            self.motor[cmd["motor"]] = [int(cmd.get("speed", 0)), int(cmd.get("direction", 0))]
            self.last_drive = time.monotonic()
            self.show("motor %s speed=%s direction=%s" % (cmd["motor"], cmd.get("speed"), cmd.get("direction")))
        elif cmd.get("command") == "stop_all":
            self.stop("stop_all")
        elif cmd.get("command") == "set_both":
            self.motor["A"] = [int(cmd.get("speedA", 0)), int(cmd.get("directionA", 0))]
            self.motor["B"] = [int(cmd.get("speedB", 0)), int(cmd.get("directionB", 0))]
            self.last_drive = time.monotonic()
            self.show("set_both")
        elif cmd.get("command") == "get_status":
            client.publish("device/%s/status" % self.serial, json.dumps(self.state()))
            print("[%s] get_status answered: %s" % (self.serial, json.dumps(self.state())), flush=True)
        else:
            print("[%s] ignored: %s" % (self.serial, payload), flush=True)

    def stop(self, why):
        moving = any(s for s, _ in self.motor.values())
        self.motor = {"A": [0, 0], "B": [0, 0]}
        if why == "stop_all" or moving:
            self.show(why)

    def tick(self, dt):
        if any(s for s, _ in self.motor.values()):
            self.voltage = max(6.4, self.voltage - 0.002 * dt)
            if time.monotonic() - self.last_drive > WATCHDOG_S:
                self.stop("watchdog: no command for %.1fs" % WATCHDOG_S)


def seed_serials():
    seed = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "api", "seed.json")
    with open(seed, encoding="utf-8") as f:
        devices = json.load(f)["devices"]
    return {d["deviceSerial"]: float(d.get("voltage") or 8.0) for d in devices if d.get("deviceSerial")}


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--broker", default="tcp://127.0.0.1:18830")
    parser.add_argument("serials", nargs="*")
    args = parser.parse_args()
    address = args.broker.split("://", 1)[-1]
    host, _, port = address.rpartition(":")
    known = seed_serials()
    serials = args.serials or list(known)
    vehicles = {s: Vehicle(s, known.get(s, 8.0)) for s in serials}

    client = MqttClient(host, int(port), "vehicle_stand_in_%d" % os.getpid())
    for s in vehicles:
        client.subscribe("device/%s/control" % s)
    print("vehicle stand-in on %s for %s" % (args.broker, ", ".join(vehicles)), flush=True)

    def background():
        last, last_volt, last_ping = time.monotonic(), 0.0, time.monotonic()
        while True:
            time.sleep(0.1)
            now = time.monotonic()
            for v in vehicles.values():
                v.tick(now - last)
            last = now
            if now - last_volt >= VOLTAGE_EVERY_S:
                last_volt = now
                for v in vehicles.values():
                    client.publish("device/%s/voltage" % v.serial, json.dumps({"voltage": round(v.voltage, 2)}))
            if now - last_ping >= KEEPALIVE_S / 2:
                last_ping = now
                client.ping()

    threading.Thread(target=background, daemon=True).start()
    for topic, payload in client.messages():
        parts = topic.split("/")
        if len(parts) == 3 and parts[0] == "device" and parts[2] == "control" and parts[1] in vehicles:
            vehicles[parts[1]].apply(payload, client)


if __name__ == "__main__":
    try:
        main()
    except KeyboardInterrupt:
        sys.exit(0)
