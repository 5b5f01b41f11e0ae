"""A stand-in for the app's HTTP API server (the real one cannot be had): serves every path
app/api/ApiClient.kt calls, keeping real state in memory, seeded from seed.json.

Usage: python3 stubs/api/server.py [--port 18080] [--host 127.0.0.1] [--seed path]

Python 3.11 standard library only. Every reply is HTTP 200 with the body
{"requestId": <uuid>, "code": 200, "msg": "ok", "data": ...}; the app reads only the body code.
Error codes: 400 bad input, 401 missing or expired token, 403, 404, 405, 409 conflict, 413, 500.
Endpoints that act for a user want "Authorization: Bearer <token>" (a bare token works too); the
public ones are SMS/login/register/change-password, uploadThird, zone/venue/device lists, device
packages, ranking, banners, notices, feedback reasons, sysinfo and getVersion.
Tokens are JWT-shaped (random id, exp claim, HMAC with a per-run key) and also kept in a table.

Seed strings may contain "{base}"; each reply expands it to http://<Host header>, so image links
work through adb reverse and through the emulator's 10.0.2.2 alike. GET /files/<name> serves an
uploaded file, a generated 1x1 PNG for an image name the seed mentions, or, for the .apk name of
the seed's update_url, a small placeholder file (not a real APK) that the app's update downloads.

Test helper (not part of the app's API):
  GET /_test/sms?phone=..&scene=..  -> data {"phone", "scene", "code"}: the code last sent there.
"""
import argparse
import base64
import hashlib
import hmac
import json
import math
import re
import secrets
import struct
import threading
import time
import traceback
import uuid
import zlib
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, urlencode, urlsplit

TOKEN_TTL = 7 * 24 * 3600
SMS_TTL = 5 * 60
MAX_BODY = 20 * 1024 * 1024
SCENES = ("login", "register", "reset_password")
PHONE = re.compile(r"1\d{10}")
MONTH = re.compile(r"\d{4}-(0[1-9]|1[0-2])")
HOST = re.compile(r"[\w.-]+(:\d+)?|\[[0-9a-fA-F:]+\](:\d+)?")
JSON_TYPE = "application/json; charset=utf-8"
APK_TYPE = "application/vnd.android.package-archive"
REQUIRED = object()
ROUTES = {}


class ApiError(Exception):
    def __init__(self, code, msg):
        super().__init__(msg)
        self.code, self.msg = code, msg


def route(method, path, auth=True):
    def register(fn):
        ROUTES[(method, path)] = (fn, auth)
        return fn
    return register


def iso(t=None):
    return datetime.fromtimestamp(time.time() if t is None else t, timezone.utc).strftime("%Y-%m-%dT%H:%M:%SZ")


def epoch(text):
    return datetime.strptime(text, "%Y-%m-%dT%H:%M:%SZ").replace(tzinfo=timezone.utc).timestamp()


def b64url(data):
    return base64.urlsafe_b64encode(data).rstrip(b"=").decode()


def png(name):
    """A 1x1 PNG whose colour comes from the name, so different images look different."""
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    pixel = b"\x00" + hashlib.md5(name.encode()).digest()[:3]
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 1, 1, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(pixel)) + chunk(b"IEND", b""))


def multipart_file(content_type, body):
    """Returns (filename, mime, bytes) of the part named "file" in a multipart/form-data body."""
    boundary = re.search(r'boundary="?([^";]+)"?', content_type)
    if not content_type.lower().startswith("multipart/form-data") or not boundary:
        raise ApiError(400, "需要 multipart/form-data 上传")
    for part in body.split(b"--" + boundary.group(1).encode())[1:-1]:
        head, _, content = part.partition(b"\r\n\r\n")
        headers = {}
        for line in head.decode("utf-8", "replace").strip().splitlines():
            key, _, value = line.partition(":")
            headers.setdefault(key.strip().lower(), []).append(value.strip())
        # Ktor writes "form-data; name=file" and the caller's "filename=..." as two values.
        disposition = "; ".join(headers.get("content-disposition", []))
        name = re.search(r'(?:^|;)\s*name="?([^";]*)', disposition)
        if name and name.group(1) == "file":
            filename = re.search(r'filename="?([^";]*)', disposition)
            mime = headers.get("content-type", ["application/octet-stream"])[0]
            return filename.group(1) if filename else "file", mime, content.removesuffix(b"\r\n")
    raise ApiError(400, "缺少文件字段 file")


def check_phone(phone):
    if not PHONE.fullmatch(phone):
        raise ApiError(400, "手机号格式不正确")


def check_password(password):
    if not 6 <= len(password) <= 32:
        raise ApiError(400, "密码长度需为 6-32 位")


def page_args(req):
    return max(1, req.arg("page", int, 1)), min(100, max(1, req.arg("size", int, 20)))


def month_arg(req):
    month = req.arg("month", str, iso()[:7])
    if not MONTH.fullmatch(month):
        raise ApiError(400, "月份格式应为 yyyy-MM")
    return month


class Request:
    def __init__(self, headers, query, body, request_id):
        self.headers, self.query, self.body, self.request_id = headers, query, body, request_id
        self.user = self.token = self._json = None
        self.msg = "ok"

    def field(self, name, kind=str, default=REQUIRED):
        """A key of the JSON body, type-checked; a missing or null key gives default."""
        if self._json is None:
            try:
                self._json = json.loads(self.body or b"{}")
            except ValueError:
                raise ApiError(400, "请求体不是合法的 JSON") from None
            if not isinstance(self._json, dict):
                raise ApiError(400, "请求体必须是 JSON 对象")
        value = self._json.get(name)
        if value is None:
            if default is REQUIRED:
                raise ApiError(400, f"缺少参数 {name}")
            return default
        if not isinstance(value, kind):
            raise ApiError(400, f"参数 {name} 类型错误")
        return value

    def arg(self, name, kind=str, default=REQUIRED):
        """A query parameter converted by kind; a missing or empty one gives default."""
        value = self.query.get(name, "")
        if value == "":
            if default is REQUIRED:
                raise ApiError(400, f"缺少参数 {name}")
            return default
        try:
            return kind(value)
        except ValueError:
            raise ApiError(400, f"参数 {name} 无效") from None


class Api:
    """All state, guarded by one lock; each handler returns the envelope's data."""

    def __init__(self, seed):
        self.lock = threading.Lock()
        self.key = secrets.token_bytes(32)
        self.users = {u["id"]: u for u in seed["users"]}
        self.zones = seed["zones"]
        self.venues = {v["id"]: v for v in seed["venues"]}
        self.devices = {d["id"]: d for d in seed["devices"]}
        self.packages = {int(k): v for k, v in seed["devicePackages"].items()}
        self.configs = {int(c["deviceId"]): c for c in seed["deviceConfigs"]}
        self.bindings = {int(k): v for k, v in seed["bindings"].items()}  # device id -> user id
        self.orders = {o["orderId"]: {"startTime": iso(), **o} for o in seed["openOrders"]}
        self.drives = seed["drives"]
        self.recharges = seed["recharges"]
        self.redeem_codes = seed["redeemCodes"]  # code -> points; a used code is removed
        self.banners = seed["banners"]
        self.notices = seed["notices"]
        self.reasons = seed["feedbackReasons"]
        self.sysinfo = seed["sysinfo"]
        self.version = seed["appVersion"]
        self.feedbacks, self.reports = [], []
        self.tokens, self.sms, self.uploads = {}, {}, {}
        self.placeholders = set(re.findall(r"\{base\}/files/([\w.-]+)", json.dumps(seed)))
        self.last_ids = {"user": max(self.users, default=0), "drive": max((d["id"] for d in self.drives), default=0),
                         "recharge": max((r["displayId"] for r in self.recharges), default=0),
                         "feedback": 0, "report": 0}

    # ---- helpers ----

    def new_id(self, kind):
        self.last_ids[kind] += 1
        return self.last_ids[kind]

    def authenticate(self, req):
        token = req.headers.get("Authorization", "").strip()
        if token[:7].lower() == "bearer ":
            token = token[7:].strip()
        user_id, expires = self.tokens.get(token, (None, 0))
        if user_id is None:
            raise ApiError(401, "未登录或登录已失效")
        if expires < time.time():
            del self.tokens[token]
            raise ApiError(401, "登录已过期，请重新登录")
        req.user, req.token = self.users[user_id], token

    def issue_token(self, user_id):
        expires = int(time.time()) + TOKEN_TTL
        claims = {"sub": str(user_id), "exp": expires, "jti": secrets.token_hex(8)}
        payload = json.dumps(claims, separators=(",", ":")).encode()
        unsigned = b64url(b'{"alg":"HS256","typ":"JWT"}') + "." + b64url(payload)
        token = unsigned + "." + b64url(hmac.new(self.key, unsigned.encode(), hashlib.sha256).digest())
        self.tokens[token] = (user_id, expires)
        return {"expire": iso(expires), "token": token}

    def login_data(self, user):
        return {**self.issue_token(user["id"]), "user": self.public_user(user)}

    @staticmethod
    def public_user(user):
        return {k: v for k, v in user.items() if k != "password"}

    def user_by_phone(self, phone):
        return next((u for u in self.users.values() if u["phone"] == phone), None)

    def create_user(self, phone, password, username=None, parent=None):
        user_id, now = self.new_id("user"), iso()
        user = {"id": user_id, "username": username or f"用户{phone[-4:]}", "phone": phone, "password": password,
                "avatar": "", "batteryBalance": "0.00", "totalChargeAmount": "0.00", "energyBalance": "0",
                "fixedPassMinutes": "0", "status": "1", "email": "", "inviteCode": f"ZV{1000 + user_id}",
                "pid": str(parent["id"]) if parent else "0", "vid": "0", "cid": "0",
                "createdAt": now, "updatedAt": now, "createBy": 0, "updateBy": 0}
        self.users[user_id] = user
        return user

    def take_code(self, phone, scene, code):
        sent, expires = self.sms.get((phone, scene), (None, 0))
        if sent is None or expires < time.time() or not hmac.compare_digest(sent, code):
            raise ApiError(400, "验证码错误或已过期")
        del self.sms[(phone, scene)]

    def device(self, device_id):
        if device_id not in self.devices:
            raise ApiError(404, "设备不存在")
        return self.devices[device_id]

    def package(self, device_id, package_id):
        return next((p for p in self.packages.get(device_id, []) if p["id"] == package_id), None)

    def open_order(self, user_id):
        return next((o for o in self.orders.values() if o["userId"] == user_id), None)

    def venue_dto(self, venue):
        devices = [d for d in self.devices.values() if d["venueId"] == venue["id"]]
        return {**venue, "online_count": sum(bool(d["online"]) for d in devices),
                "running_count": sum(d["status"] == "running" for d in devices), "total_count": len(devices)}

    def drive_dto(self, drive):
        device, user = self.devices.get(drive["deviceId"], {}), self.users.get(drive["userId"], {})
        package = self.package(drive["deviceId"], drive["packageId"])
        return {"id": drive["id"], "orderId": drive["orderId"], "sessionId": drive["orderId"],
                "customerId": drive["userId"], "customerName": user.get("username", "已注销用户"),
                "fee": drive["fee"], "billingUnit": f"{package['currentPrice']}积分/{package['nums']}分钟",
                "type": drive["type"], "createTime": drive["startTime"], "startTime": drive["startTime"],
                "endTime": drive["endTime"], "note": drive["note"], "deviceName": device.get("name"),
                "coverImg": device.get("coverImage")}

    def start_dto(self, order, message):
        return {"orderId": order["orderId"], "startTime": order["startTime"], "status": "running",
                "duration": str(int(time.time() - epoch(order["startTime"]))), "message": message}

    def pending_recharge(self, req, pay_type):
        amount = req.field("amount", int)
        if not 1 <= amount <= 50000:
            raise ApiError(400, "充值金额需在 1-50000 元之间")
        now, order_no = iso(), time.strftime("%Y%m%d%H%M%S") + f"{secrets.randbelow(10**8):08d}"
        self.recharges.append({"displayId": self.new_id("recharge"), "userId": req.user["id"],
                               "reqId": req.request_id, "amount": f"{amount:.2f}", "payType": pay_type,
                               "payStatus": "pending", "orderNo": order_no, "createTime": now, "updateTime": now})
        return amount, order_no

    def sign(self, text):
        """Stands in for the payment provider's signature; nothing ever verifies it."""
        return hmac.new(self.key, text.encode(), hashlib.sha256).digest()

    # ---- account ----

    @route("POST", "/api/v1/app/sms/send-code", auth=False)
    def send_code(self, req):
        phone, scene = req.field("phone"), req.field("scene")
        check_phone(phone)
        if scene not in SCENES:
            raise ApiError(400, f"不支持的验证码场景: {scene}")
        if scene == "register" and self.user_by_phone(phone):
            raise ApiError(409, "手机号已注册")
        if scene == "reset_password" and not self.user_by_phone(phone):
            raise ApiError(404, "手机号未注册")
        code = f"{secrets.randbelow(10**6):06d}"
        self.sms[(phone, scene)] = (code, time.time() + SMS_TTL)
        print(f"SMS to {phone} ({scene}): {code}", flush=True)
        req.msg = "验证码已发送"

    @route("GET", "/_test/sms", auth=False)
    def test_sms(self, req):
        phone, scene = req.arg("phone"), req.arg("scene", str, "login")
        if (phone, scene) not in self.sms:
            raise ApiError(404, "没有发给该号码的验证码")
        return {"phone": phone, "scene": scene, "code": self.sms[(phone, scene)][0]}

    @route("POST", "/api/v1/app/sms-login", auth=False)
    def sms_login(self, req):
        phone, code = req.field("phone"), req.field("code")
        check_phone(phone)
        self.take_code(phone, "login", code)
        return self.login_data(self.user_by_phone(phone) or self.create_user(phone, None))

    @route("POST", "/api/v1/app/login", auth=False)
    def password_login(self, req):
        user = self.user_by_phone(req.field("phone"))
        password = req.field("password")
        if not user or not user["password"] or not hmac.compare_digest(user["password"], password):
            raise ApiError(400, "手机号或密码错误")
        return self.login_data(user)

    @route("POST", "/api/v1/app/register", auth=False)
    def register(self, req):
        phone, code, password = req.field("phone"), req.field("code"), req.field("password")
        username, invite = req.field("username", str, None), req.field("inviteCode", str, None)
        check_phone(phone)
        check_password(password)
        if self.user_by_phone(phone):
            raise ApiError(409, "手机号已注册")
        parent = next((u for u in self.users.values() if u["inviteCode"] == invite), None) if invite else None
        if invite and parent is None:
            raise ApiError(400, "邀请码无效")
        self.take_code(phone, "register", code)
        return self.login_data(self.create_user(phone, password, username and username.strip(), parent))

    @route("POST", "/api/v1/app/change-password", auth=False)
    def change_password(self, req):
        phone, code, password = req.field("phone"), req.field("code"), req.field("password")
        user = self.user_by_phone(phone)
        if user is None:
            raise ApiError(404, "手机号未注册")
        check_password(password)
        self.take_code(phone, "reset_password", code)
        user["password"], user["updatedAt"] = password, iso()
        req.msg = "密码已修改"

    @route("POST", "/api/v1/app/refresh-token")
    def refresh_token(self, req):
        del self.tokens[req.token]
        return self.issue_token(req.user["id"])

    @route("GET", "/api/v1/app/profile")
    def profile(self, req):
        return self.public_user(req.user)

    @route("PUT", "/api/v1/app/profile")
    def update_profile(self, req):
        username, avatar, email = (req.field(k, str, None) for k in ("username", "avatar", "email"))
        if username is not None and not 1 <= len(username.strip()) <= 32:
            raise ApiError(400, "用户名长度需为 1-32 个字符")
        if email and not re.fullmatch(r"[^@\s]+@[^@\s]+\.[^@\s]+", email):
            raise ApiError(400, "邮箱格式不正确")
        for key, value in (("username", username and username.strip()), ("avatar", avatar), ("email", email)):
            if value is not None:
                req.user[key] = value
        req.user["updatedAt"] = iso()

    @route("POST", "/api/v1/app/unregister")
    def unregister(self, req):
        user_id = req.field("userId", int)
        if user_id != req.user["id"]:
            raise ApiError(403, "只能注销自己的账号")
        if self.open_order(user_id):
            raise ApiError(409, "存在进行中的订单，请先结束驾驶")
        del self.users[user_id]
        self.tokens = {t: v for t, v in self.tokens.items() if v[0] != user_id}
        self.bindings = {d: u for d, u in self.bindings.items() if u != user_id}
        return {"userId": str(user_id), "deleted": "true"}

    @route("POST", "/api/v1/public/uploadThird", auth=False)
    def upload(self, req):
        filename, mime, content = multipart_file(req.headers.get("Content-Type", ""), req.body)
        if not content:
            raise ApiError(400, "文件为空")
        ext = re.search(r"\.[A-Za-z0-9]{1,8}$", filename)
        stored = uuid.uuid4().hex[:16] + (ext.group(0).lower() if ext else "")
        self.uploads[stored] = (content, mime)
        return {"size": len(content), "path": f"/files/{stored}", "full_path": f"{{base}}/files/{stored}",
                "name": filename, "type": mime}

    # ---- catalogue ----

    @route("GET", "/api/v1/app/zonelist", auth=False)
    def zone_list(self, req):
        return self.zones

    @route("GET", "/api/v1/app/venuelist", auth=False)
    def venue_list(self, req):
        zone_id = req.arg("zoneid", int, None)
        if zone_id is not None and all(z["id"] != zone_id for z in self.zones):
            raise ApiError(404, "专区不存在")
        return [self.venue_dto(v) for v in self.venues.values() if zone_id is None or v["bigzoneId"] == str(zone_id)]

    @route("GET", "/api/v1/app/devicelist", auth=False)
    def device_list(self, req):
        venue_id = req.arg("venueid", int)
        if venue_id not in self.venues:
            raise ApiError(404, "场馆不存在")
        return [d for d in self.devices.values() if d["venueId"] == venue_id]

    @route("GET", "/api/v1/app/devicesruls", auth=False)
    def device_rules(self, req):
        return self.packages.get(self.device(req.arg("deviceid", int))["id"], [])

    @route("GET", "/api/v1/app/devicecfg")
    def device_config(self, req):
        device = self.device(req.arg("deviceid", int))
        if device["id"] not in self.configs:
            raise ApiError(404, "设备未配置")
        return self.configs[device["id"]]

    # ---- my cars and driving ----

    @route("GET", "/api/v1/app/mydevices")
    def my_devices(self, req):
        return [self.devices[d] for d, u in self.bindings.items() if u == req.user["id"]]

    @route("POST", "/api/v1/app/addmycar")
    def add_my_car(self, req):
        serial = req.field("serial").strip()
        device = next((d for d in self.devices.values() if d["deviceSerial"] == serial), None)
        if device is None:
            raise ApiError(404, "设备不存在，请检查序列号")
        owner = self.bindings.get(device["id"])
        if owner == req.user["id"]:
            raise ApiError(409, "您已绑定该设备")
        if owner is not None:
            raise ApiError(409, "该设备已被其他用户绑定")
        self.bindings[device["id"]] = req.user["id"]
        req.msg = "绑定成功"
        return {"device_id": device["id"], "device_serial": serial, "user_id": req.user["id"]}

    @route("POST", "/api/v1/app/carstart")
    def car_start(self, req):
        # The body's userId is not trusted: the order belongs to the token's user.
        user, device = req.user, self.device(req.field("carId", int))
        venue_id, package_id, kind = req.field("venueId", int), req.field("packageId", int), req.field("type")
        req.field("userId", int)
        if device["venueId"] != venue_id:
            raise ApiError(400, "设备不属于该场馆")
        package = self.package(device["id"], package_id)
        if package is None or package["isEnabled"] != "1":
            raise ApiError(404, "套餐不存在或已下架")
        mine = self.open_order(user["id"])
        if mine and mine["deviceId"] == device["id"]:
            return self.start_dto(mine, "订单进行中")
        if mine:
            raise ApiError(409, "您有进行中的订单，请先结束驾驶")
        if device["status"] != "idle" or not device["online"]:
            busy = {"running": "设备使用中", "maintenance": "设备维护中", "offline": "设备离线"}
            raise ApiError(409, busy.get(device["status"], "设备离线"))
        price, points = round(float(package["currentPrice"])), int(user["energyBalance"])
        if points < price:
            raise ApiError(400, "电池余额不足")  # the words the drive screen answers with 去充值
        order = {"orderId": f"ORD{time.strftime('%Y%m%d%H%M%S')}{secrets.token_hex(3).upper()}", "userId": user["id"],
                 "deviceId": device["id"], "packageId": package_id, "type": kind, "startTime": iso()}
        self.orders[order["orderId"]] = order
        device["status"], device["updatedAt"] = "running", iso()
        return self.start_dto(order, "开始驾驶")

    @route("POST", "/api/v1/app/carend")
    def car_end(self, req):
        user, order_id, reason = req.user, req.field("orderId", str, None), req.field("status")
        req.field("userId", int)
        order = self.orders.get(order_id) if order_id else self.open_order(user["id"])
        if order is None or order["userId"] != user["id"]:
            raise ApiError(404, "订单不存在或已结束")
        # Billed per started package period (at least one), never more than the user holds.
        now, package = time.time(), self.package(order["deviceId"], order["packageId"])
        seconds = max(0.0, now - epoch(order["startTime"]))
        periods = max(1, math.ceil(seconds / (int(package["nums"]) * 60)))
        fee = min(periods * round(float(package["currentPrice"])), int(user["energyBalance"]))
        user["energyBalance"], user["updatedAt"] = str(int(user["energyBalance"]) - fee), iso(now)
        del self.orders[order["orderId"]]
        device = self.devices[order["deviceId"]]
        device["status"], device["updatedAt"] = "idle", iso(now)
        self.drives.append({"id": self.new_id("drive"), "orderId": order["orderId"], "userId": user["id"],
                            "deviceId": order["deviceId"], "packageId": order["packageId"],
                            "type": order["type"], "fee": str(fee), "startTime": order["startTime"],
                            "endTime": iso(now), "note": reason})
        return {"end_time": iso(now), "duration": round(seconds, 1), "fee": str(fee), "status": "completed",
                "message": f"本次驾驶 {int(seconds)} 秒，扣除 {fee} 积分"}

    @route("GET", "/api/v1/app/idrived")
    def driving_records(self, req):
        (page, size), month = page_args(req), month_arg(req)
        mine = sorted((d for d in self.drives if d["userId"] == req.user["id"] and d["startTime"].startswith(month)),
                      key=lambda d: (d["startTime"], d["id"]), reverse=True)
        return [self.drive_dto(d) for d in mine[(page - 1) * size:page * size]]

    @route("GET", "/api/v1/app/ranking", auth=False)
    def ranking(self, req):
        limit = min(100, max(1, req.arg("limit", int, 10)))
        totals = {uid: [0, 0.0] for uid in self.users}
        for d in self.drives:
            if d["userId"] in totals:
                totals[d["userId"]][0] += int(d["fee"])
                totals[d["userId"]][1] += epoch(d["endTime"]) - epoch(d["startTime"])
        ranked = sorted(totals.items(), key=lambda item: (-item[1][0], -item[1][1], item[0]))[:limit]
        return [{"rank": i, "userId": str(uid), "username": self.users[uid]["username"],
                 "avatar": self.users[uid]["avatar"] or None, "totalPoints": points}
                for i, (uid, (points, _)) in enumerate(ranked, 1)]

    # ---- points and payment ----

    @route("GET", "/api/v1/app/mycharge")
    def recharge_records(self, req):
        month = month_arg(req)
        mine = [r for r in self.recharges if r["userId"] == req.user["id"] and r["createTime"].startswith(month)]
        return [{k: v for k, v in r.items() if k != "userId"}
                for r in sorted(mine, key=lambda r: (r["createTime"], r["displayId"]), reverse=True)]

    @route("POST", "/api/v1/app/redeem")
    def redeem(self, req):
        points = self.redeem_codes.pop(req.field("code").strip().upper(), None)
        if points is None:
            raise ApiError(400, "兑换码无效或已被使用")
        req.user["energyBalance"] = str(int(req.user["energyBalance"]) + points)
        req.user["updatedAt"] = iso()
        req.msg = f"兑换成功，获得 {points} 积分"

    @route("POST", "/api/v1/app/payment/alipay")
    def alipay(self, req):
        product = req.field("product_name")
        amount, order_no = self.pending_recharge(req, "alipay")
        biz = {"out_trade_no": order_no, "total_amount": f"{amount:.2f}", "subject": product,
               "product_code": "QUICK_MSECURITY_PAY"}
        params = {"app_id": "2021000000000000", "method": "alipay.trade.app.pay", "charset": "utf-8",
                  "sign_type": "RSA2", "timestamp": time.strftime("%Y-%m-%d %H:%M:%S"), "version": "1.0",
                  "biz_content": json.dumps(biz, ensure_ascii=False)}
        params["sign"] = base64.b64encode(self.sign(urlencode(sorted(params.items())))).decode()
        return {"payParams": urlencode(params)}

    @route("POST", "/api/v1/app/payment/wechat")
    def wechat(self, req):
        req.field("product_name", str, "充值")
        self.pending_recharge(req, "wechat")
        params = {"appid": "wx0000000000000000", "noncestr": secrets.token_hex(16), "package": "Sign=WXPay",
                  "partnerid": "1900000000", "prepayid": f"wx{time.strftime('%d%H%M%S')}{secrets.token_hex(12)}",
                  "timestamp": str(int(time.time()))}
        params["sign"] = self.sign("&".join(f"{k}={params[k]}" for k in sorted(params))).hex().upper()
        return params

    # ---- content, feedback, system ----

    @route("GET", "/api/v1/app/getbannerlist", auth=False)
    def banner_list(self, req):
        kind = req.arg("type", int, None)
        shown = [b for b in self.banners if kind is None or b["type"] == kind]
        return [{k: v for k, v in b.items() if k != "type"} for b in sorted(shown, key=lambda b: int(b["sort"]))]

    @route("GET", "/api/v1/app/getnoticelist", auth=False)
    def notice_list(self, req):
        return sorted(self.notices, key=lambda n: (n["IsTop"], n["CreateTime"]), reverse=True)

    @route("GET", "/api/v1/app/feedback-reason", auth=False)
    def feedback_reasons(self, req):
        return [r for r in self.reasons if r["isActive"] == "1"]

    @route("GET", "/api/v1/app/feedbacks")
    def feedback_list(self, req):
        page, size = page_args(req)
        mine = [f for f in reversed(self.feedbacks) if f["createBy"] == req.user["id"]]
        return {"count": len(mine), "pageIndex": page, "pageSize": size, "list": mine[(page - 1) * size:page * size]}

    @route("POST", "/api/v1/app/feedback-add")
    def feedback_add(self, req):
        reason, description = req.field("reason").strip(), req.field("description").strip()
        images = req.field("images", str, None) or None
        if not reason or not 1 <= len(description) <= 500:
            raise ApiError(400, "请选择反馈原因并填写 1-500 字的描述")
        user, now = req.user, iso()
        item = {"id": self.new_id("feedback"), "userId": str(user["id"]), "username": user["username"],
                "reason": reason, "description": description, "images": images, "status": "0",
                "adminRemark": None, "createdAt": now, "updatedAt": now,
                "createBy": user["id"], "updateBy": user["id"]}
        self.feedbacks.append(item)
        req.msg = "感谢您的反馈"
        return {"id": item["id"]}

    @route("POST", "/api/v1/app/report-add")
    def report_add(self, req):
        reason, remark, venue_id = req.field("reason").strip(), req.field("remark"), req.field("venueId")
        if not venue_id.isdigit() or int(venue_id) not in self.venues:
            raise ApiError(404, "场馆不存在")
        if not reason:
            raise ApiError(400, "请选择举报原因")
        report = {"id": self.new_id("report"), "userId": req.user["id"], "venueId": int(venue_id),
                  "reason": reason, "remark": remark, "createdAt": iso()}
        self.reports.append(report)
        req.msg = "举报已提交"
        return {"id": report["id"]}

    @route("GET", "/api/v1/app/sysinfo", auth=False)
    def sys_info(self, req):
        return self.sysinfo

    @route("POST", "/api/v1/app/getVersion", auth=False)
    def app_version(self, req):
        platform = req.field("platform", int, 1)
        req.field("current_version_code", int)
        if platform != 1:
            raise ApiError(404, "暂无该平台的版本信息")
        return self.version


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "api-stand-in"
    api = None

    def do_GET(self):
        self.handle_api(self.command)

    do_POST = do_PUT = do_GET

    def handle_api(self, method):
        url, request_id = urlsplit(self.path), str(uuid.uuid4())
        try:
            query = {k: v[-1] for k, v in parse_qs(url.query).items()}
            req = Request(self.headers, query, self.read_body(), request_id)
            if method == "GET" and url.path.startswith("/files/"):
                return self.send_file(url.path.removeprefix("/files/"))
            fn, auth = ROUTES.get((method, url.path), (None, False))
            if fn is None and any(path == url.path for _, path in ROUTES):
                raise ApiError(405, f"不支持 {method} 方法")
            if fn is None:
                raise ApiError(404, f"接口不存在: {url.path}")
            with self.api.lock:
                if auth:
                    self.api.authenticate(req)
                data = fn(self.api, req)
            envelope = {"requestId": request_id, "code": 200, "msg": req.msg, "data": data}
        except ApiError as e:
            envelope = {"requestId": request_id, "code": e.code, "msg": e.msg, "data": None}
        except Exception:
            traceback.print_exc()
            envelope = {"requestId": request_id, "code": 500, "msg": "服务器内部错误", "data": None}
        text = json.dumps(envelope, ensure_ascii=False).replace("{base}", self.base_url())
        self.send(200, JSON_TYPE, text.encode())

    def read_body(self):
        if self.headers.get("Transfer-Encoding", "").lower() == "chunked":
            chunks = []
            while size := int(self.rfile.readline().split(b";")[0], 16):
                chunks.append(self.rfile.read(size))
                self.rfile.readline()
                if sum(map(len, chunks)) > MAX_BODY:
                    self.close_connection = True
                    raise ApiError(413, "请求体过大")
            while self.rfile.readline().strip():
                pass
            return b"".join(chunks)
        length = int(self.headers.get("Content-Length") or 0)
        if length > MAX_BODY:
            self.close_connection = True
            raise ApiError(413, "请求体过大")
        return self.rfile.read(length)

    def send_file(self, name):
        with self.api.lock:
            content, mime = self.api.uploads.get(name, (None, None))
        if content is None and name in self.api.placeholders and name.endswith(".apk"):
            content, mime = b"placeholder update file %s\n" % name.encode() * 64, APK_TYPE
        elif content is None and name in self.api.placeholders:
            content, mime = png(name), "image/png"
        if content is None:
            envelope = {"requestId": str(uuid.uuid4()), "code": 404, "msg": "文件不存在", "data": None}
            return self.send(404, JSON_TYPE, json.dumps(envelope, ensure_ascii=False).encode())
        self.send(200, mime, content)

    def send(self, status, content_type, payload):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)

    def base_url(self):
        host = self.headers.get("Host", "")
        if not HOST.fullmatch(host):
            host = "%s:%d" % self.server.server_address[:2]
        return f"http://{host}"


def main():
    parser = argparse.ArgumentParser(description="Stand-in for the app's HTTP API server.")
    parser.add_argument("--port", type=int, default=18080)
    parser.add_argument("--host", default="127.0.0.1")
    parser.add_argument("--seed", type=Path, default=Path(__file__).with_name("seed.json"))
    args = parser.parse_args()
    Handler.api = Api(json.loads(args.seed.read_text(encoding="utf-8")))
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    print(f"api stand-in listening on http://{args.host}:{server.server_address[1]}", flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
