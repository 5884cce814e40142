#!/usr/bin/env python3
"""Stand-in for the remote services the app calls, on one HTTPS port (127.0.0.1:443), picked by Host header.
Replaces: firestore.googleapis.com (Firestore REST v1), securetoken.googleapis.com (token refresh),
www.googleapis.com (Google Drive v3 files), api.backend.example (/servers) and the index servers it names
(index*.backend.example: /api listing, /api/raw), media.backend.example (the files the links point to),
linkservice.example (decode), api.fshare.vn + www.fshare.vn (Fshare), user.mypikpak.com + api-drive.mypikpak.com (PikPak).
Everything is computed from the data folder (stubs/data); state changes (PATCH/DELETE, sessions) live in memory.
Usage: stubs.py DATA_DIR CERT_AND_KEY.pem [ADDR:PORT]"""
import base64, hashlib, hmac, json, mimetypes, os, re, secrets, ssl, sys, threading, time
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, unquote, urlsplit

DATA = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(__file__), "..", "data"))
FILES = os.path.join(DATA, "files")
SECRET = secrets.token_bytes(32)  # signs id tokens and media links; new at every start
LOCK = threading.Lock()
load = lambda name: json.load(open(os.path.join(DATA, name), encoding="utf-8"))
CFG = load("config.json")
ACCOUNTS = load("accounts.json")
USERS = {u["uid"]: u for u in ACCOUNTS["users"]}
MEDIA = "https://media.backend.example"

def b64u(b): return base64.urlsafe_b64encode(b).rstrip(b"=").decode()
def unb64u(s): return base64.urlsafe_b64decode(s + "=" * (-len(s) % 4))
def stamp(t): return datetime.fromtimestamp(t, timezone.utc).strftime("%Y-%m-%dT%H:%M:%S.%fZ")
def sign(msg): return b64u(hmac.new(SECRET, msg.encode(), hashlib.sha256).digest())

# ---- id tokens: header.base64url(payload).HMAC, as Firebase hands out (claims exp, user_id, email, name)
def mint(u, ttl=3600):
    now = int(time.time())
    p = {"iss": "https://securetoken.google.com/" + CFG["project"], "aud": CFG["project"], "sub": u["uid"], "user_id": u["uid"],
         "email": u["email"], "name": u["name"], "iat": now, "auth_time": now, "exp": now + ttl}
    head = b64u(json.dumps({"alg": "HS256", "typ": "JWT"}).encode()) + "." + b64u(json.dumps(p).encode())
    return head + "." + sign(head)

def token_user(tok):
    """The account of a well-signed, unexpired id token; None for an unknown or expired one."""
    parts = (tok or "").split(".")
    if len(parts) != 3 or not hmac.compare_digest(parts[2], sign(parts[0] + "." + parts[1])): return None
    p = json.loads(unb64u(parts[1]))
    return USERS.get(p.get("user_id")) if p.get("exp", 0) > time.time() else None

# ---- files: each store is a folder of stubs/data/files; ids (Fshare linkcode, PikPak/Drive file id) are hashes of the path
def ident(store, rel):
    h = hashlib.sha1(f"{store}/{rel}".encode()).digest()
    return {"fshare": h.hex().upper()[:12], "pikpak": "VN" + h.hex()[:18], "gdrive": "1" + b64u(h)[:24]}.get(store, h.hex())
IDS = {}
for store in ("fshare", "pikpak", "gdrive"):
    base = os.path.join(FILES, store)
    for root, _, names in os.walk(base):
        r = os.path.relpath(root, base).replace(os.sep, "/")
        r = "" if r == "." else r
        for rel in [r] + [f"{r}/{n}".strip("/") for n in names]: IDS[(store, ident(store, rel))] = rel

def fpath(store, rel):
    p = os.path.realpath(os.path.join(FILES, store, rel.strip("/")))
    return p if p == os.path.realpath(os.path.join(FILES, store)) or p.startswith(os.path.realpath(os.path.join(FILES, store)) + os.sep) else None

def children(store, rel):
    d = fpath(store, rel)
    return sorted(os.scandir(d), key=lambda e: (not e.is_dir(), e.name)) if d and os.path.isdir(d) else None

def media_url(store, rel, ttl=6 * 3600):
    exp = int(time.time()) + ttl
    p = f"/{store}/{quote(rel.strip('/'))}"
    return f"{MEDIA}{p}?exp={exp}&sig={sign(p + str(exp))}"

def page(items, token, size):
    """One page of items from an opaque offset token; returns (page, next token or None)."""
    off = int(unb64u(token).decode().split(":")[1]) if token else 0
    nxt = b64u(f"o:{off + size}".encode()) if off + size < len(items) else None
    return items[off:off + size], nxt

# ---- Firestore REST v1: documents kept in memory, loaded from data/firestore/<project>/<path>.json and the login codes
DOCS = {}
def put_doc(key, fields, t=None):
    t = stamp(t or time.time())
    old = DOCS.get(key)
    DOCS[key] = {"fields": fields, "createTime": old["createTime"] if old else t, "updateTime": t}
for root, _, names in os.walk(os.path.join(DATA, "firestore")):
    for n in names:
        if n.endswith(".json"):
            key = os.path.relpath(os.path.join(root, n[:-5]), os.path.join(DATA, "firestore")).replace(os.sep, "/")
            put_doc(key, json.load(open(os.path.join(root, n), encoding="utf-8"))["fields"])
codes = load("codes.json")
for code, c in codes["codes"].items():
    u = USERS[c["uid"]]
    put_doc(f"{codes['project']}/loginCodes/{code}", {
        "permanent": {"booleanValue": c.get("permanent", False)}, "used": {"booleanValue": c.get("used", False)},
        "expiresAt": {"timestampValue": stamp(time.time() + c.get("expiresIn", 86400))},
        "idToken": {"stringValue": mint(u, c.get("tokenExpiresIn", 86400))},
        "refreshToken": {"stringValue": u["refreshToken"]}, "email": {"stringValue": u["email"]}})

def fs_err(h, code, status, msg): h.send(code, {"error": {"code": code, "message": msg, "status": status}})

def firestore(h, m, path):
    mm = re.fullmatch(r"/v1/projects/([^/]+)/databases/\(default\)/documents/(.+?)/?", unquote(path))
    if not mm: return fs_err(h, 404, "NOT_FOUND", "Unknown path")
    proj, rel = mm.groups()
    segs, key = rel.split("/"), proj + "/" + rel
    name = f"projects/{proj}/databases/(default)/documents/{rel}"
    # rules: login codes are open; everything else needs a valid id token
    if segs[0] != "loginCodes" and not h.user():
        return fs_err(h, 401, "UNAUTHENTICATED", "Request had invalid authentication credentials.")
    doc = lambda k: dict(name=f"projects/{k.split('/', 1)[0]}/databases/(default)/documents/{k.split('/', 1)[1]}", **DOCS[k])
    with LOCK:
        if len(segs) % 2:  # a collection
            if m != "GET": return fs_err(h, 400, "INVALID_ARGUMENT", "Not a document")
            keys = sorted(k for k in DOCS if k.startswith(key + "/") and "/" not in k[len(key) + 1:])
            got, nxt = page(keys, h.arg("pageToken"), int(h.arg("pageSize") or 300))
            return h.send(200, dict({"documents": [doc(k) for k in got]} if got else {}, **({"nextPageToken": nxt} if nxt else {})))
        if m == "GET":
            return h.send(200, doc(key)) if key in DOCS else fs_err(h, 404, "NOT_FOUND", f'Document "{name}" not found.')
        if m == "DELETE":
            DOCS.pop(key, None)
            return h.send(200, {})
        if m == "PATCH":
            new = json.loads(h.body or b"{}").get("fields", {})
            mask = h.q.get("updateMask.fieldPaths")
            if mask:
                fields = dict(DOCS[key]["fields"]) if key in DOCS else {}
                for f in mask:
                    if f in new: fields[f] = new[f]
                    else: fields.pop(f, None)
            else: fields = new
            put_doc(key, fields)
            return h.send(200, doc(key))
    fs_err(h, 405, "INVALID_ARGUMENT", "Method not allowed")

# ---- securetoken: refresh_token grant
def securetoken(h, m, path):
    if (m, path) != ("POST", "/v1/token"): return h.send(404, {"error": {"code": 404, "message": "Not Found"}})
    if h.arg("key") != CFG["apiKey"]: return fs_err(h, 400, "INVALID_ARGUMENT", "API key not valid. Please pass a valid API key.")
    form = {k: v[0] for k, v in parse_qs(h.body.decode()).items()}
    if form.get("grant_type") != "refresh_token": return fs_err(h, 400, "INVALID_ARGUMENT", "INVALID_GRANT_TYPE")
    u = next((u for u in USERS.values() if u["refreshToken"] == form.get("refresh_token")), None)
    if not u: return fs_err(h, 400, "INVALID_ARGUMENT", "INVALID_REFRESH_TOKEN")
    tok = mint(u)
    h.send(200, {"access_token": tok, "expires_in": "3600", "token_type": "Bearer", "refresh_token": u["refreshToken"],
                 "id_token": tok, "user_id": u["uid"], "project_id": CFG["project"]})

# ---- the app's backend and its index servers (index<N>.backend.example lists data/files/index<N>)
def backend(h, m, path):
    if path != "/servers": return h.send(404, {"error": "Not found"})
    if not h.user(): return h.send(401, {"error": "Unauthorized"})
    h.send(200, CFG["servers"])

def index(h, m, path):
    store = h.host.split(".")[0]
    if not h.user(): return h.send(401, {"error": "Unauthorized"})
    rel = (h.arg("path") or "/").strip("/")
    if path == "/api":
        entries = children(store, rel)
        if entries is None: return h.send(404, {"error": "Not found"})
        got, nxt = page(entries, h.arg("$skiptoken"), CFG["indexPageSize"])
        value = [{"name": e.name, "size": e.stat().st_size, "lastModifiedDateTime": stamp(e.stat().st_mtime),
                  **({"folder": {"childCount": len(os.listdir(e.path))}} if e.is_dir() else
                     {"file": {"mimeType": mimetypes.guess_type(e.name)[0] or "application/octet-stream"}})} for e in got]
        folder = {"value": value}
        if nxt: folder["@odata.nextLink"] = f"https://{h.host}/api?path={quote('/' + rel, safe='')}&$skiptoken={nxt}"
        return h.send(200, {"folder": folder})
    if path == "/api/raw":
        f = fpath(store, rel)
        if not f or not os.path.isfile(f): return h.send(404, {"error": "Not found"})
        return h.send(302, None, hdrs={"Location": media_url(store, rel)})
    h.send(404, {"error": "Not found"})

def media(h, m, path):
    exp, sig = h.arg("exp") or "0", h.arg("sig") or ""
    if int(exp) < time.time() or not hmac.compare_digest(sig, sign(quote(unquote(path)) + exp)):
        return h.send(403, None, raw=b"link expired or invalid", ctype="text/plain")
    store, _, rel = unquote(path).strip("/").partition("/")
    h.file(fpath(store, rel))

# ---- linkservice: decode a share code into its link
def linkservice(h, m, path):
    if path != "/api/kfilms/decode": return h.send(404, {"success": False, "message": "Not found"})
    if h.arg("api_key") != CFG["apiKey"]: return h.send(401, {"success": False, "message": "Invalid api_key"})
    rel = CFG["linkCodes"].get(h.arg("code") or "")
    if not rel: return h.send(404, {"success": False, "message": "Unknown code"})
    h.send(200, {"success": True, "data": {"link": media_url("links", rel, 24 * 3600)}})

# ---- Fshare: login (app key, e-mail, password), download link, folder listing by linkcode
FS_SESS = {}
def fshare_api(h, m, path):
    j = json.loads(h.body or b"{}") if m == "POST" else {}
    fs = CFG["fshare"]
    if path == "/api/user/login" and m == "POST":
        if j.get("app_key") != fs["appKey"] or h.headers.get("User-Agent") != fs["userAgent"]: return h.send(400, {"code": 400, "msg": "Application for this key does not exist"})
        if ACCOUNTS["fshare"].get(j.get("user_email")) != j.get("password"):
            return h.send(400, {"code": 400, "msg": "Email or password is incorrect"})
        tok, sid = secrets.token_hex(20), secrets.token_hex(13)
        FS_SESS[tok] = sid
        return h.send(200, {"code": 200, "msg": "Login successfully!", "token": tok, "session_id": sid})
    if path == "/api/session/download" and m == "POST":
        sid = re.search(r"session_id=([^;\s]+)", h.headers.get("Cookie") or "")
        if not sid or FS_SESS.get(j.get("token")) != sid.group(1): return h.send(401, {"code": 201, "msg": "Not logged in yet!"})
        mm = re.search(r"/file/([A-Za-z0-9]+)", j.get("url") or "")
        rel = IDS.get(("fshare", mm.group(1))) if mm else None
        f = fpath("fshare", rel) if rel is not None else None
        if not f or not os.path.isfile(f): return h.send(404, {"code": 404, "msg": "File not found"})
        return h.send(200, {"location": media_url("fshare", rel)})
    h.send(404, {"code": 404, "msg": "Not found"})

def fshare_www(h, m, path):
    if path != "/api/v3/files/folder": return h.send(404, {"code": 404, "message": "Not found"})
    rel = IDS.get(("fshare", h.arg("linkcode") or ""))
    entries = children("fshare", rel) if rel is not None else None
    if entries is None: return h.send(404, {"code": 404, "message": "Folder not found"})
    per, cur = CFG["fshare"]["pageSize"], max(1, int(h.arg("page") or 1))
    items = [{"id": ident("fshare", f"{rel}/{e.name}".strip("/")), "linkcode": ident("fshare", f"{rel}/{e.name}".strip("/")),
              "name": e.name, "type": 0 if e.is_dir() else 1, "size": 0 if e.is_dir() else e.stat().st_size,
              "mimetype": None if e.is_dir() else mimetypes.guess_type(e.name)[0]} for e in entries]
    pages = max(1, -(-len(items) // per))
    h.send(200, {"items": items[(cur - 1) * per:cur * per],
                 "_meta": {"totalCount": len(items), "pageCount": pages, "currentPage": cur, "perPage": per}})

# ---- PikPak: captcha init, sign-in, drive listing and file links
PK_CAPTCHA, PK_TOKENS = {}, {}
def pk_captcha_ok(h, action):
    c = PK_CAPTCHA.get(h.headers.get("x-captcha-token") or "")
    dev = h.headers.get("x-device-id")
    return c and c[0] == action and c[2] > time.time() and (not dev or dev == c[1])

def pikpak_user(h, m, path):
    j = json.loads(h.body or b"{}") if m == "POST" else {}
    pk = CFG["pikpak"]
    if j.get("client_id") != pk["clientId"]: return h.send(400, {"error": "invalid_client", "error_description": "unknown client_id"})
    if path == "/v1/shield/captcha/init":
        if not j.get("action") or not j.get("device_id"): return h.send(400, {"error": "invalid_argument"})
        tok = "ck0." + secrets.token_urlsafe(24)
        PK_CAPTCHA[tok] = (j["action"], j["device_id"], time.time() + 300)
        return h.send(200, {"captcha_token": tok, "expires_in": 300})
    if path == "/v1/auth/signin":
        if not pk_captcha_ok(h, "POST:/v1/auth/signin"): return h.send(401, {"error": "captcha_invalid"})
        if ACCOUNTS["pikpak"].get(j.get("username")) != j.get("password"):
            return h.send(400, {"error": "invalid_account_or_password", "error_description": "Account or password is incorrect"})
        tok = secrets.token_urlsafe(32)
        PK_TOKENS[tok] = j["username"]
        return h.send(200, {"token_type": "Bearer", "access_token": tok, "refresh_token": secrets.token_urlsafe(16), "expires_in": 7200})
    h.send(404, {"error": "not_found"})

def pk_file(store, rel):
    d = os.path.isdir(fpath(store, rel))
    return {"kind": "drive#folder" if d else "drive#file", "id": ident(store, rel), "name": rel.rsplit("/", 1)[-1],
          "parent_id": ident(store, rel.rsplit("/", 1)[0] if "/" in rel else ""), "phase": "PHASE_TYPE_COMPLETE",
          "size": "0" if d else str(os.path.getsize(fpath(store, rel))), "mime_type": "" if d else mimetypes.guess_type(rel)[0] or ""}

def pikpak_drive(h, m, path):
    if h.headers.get("Authorization", "")[7:] not in PK_TOKENS: return h.send(401, {"error": "unauthenticated", "error_code": 16})
    if path == "/drive/v1/files":
        if not pk_captcha_ok(h, "GET:/drive/v1/files"): return h.send(401, {"error": "captcha_invalid"})
        rel = IDS.get(("pikpak", h.arg("parent_id") or ident("pikpak", "")))
        entries = children("pikpak", rel) if rel is not None else None
        if entries is None: return h.send(404, {"error": "file_not_found"})
        got, nxt = page(entries, h.arg("page_token"), min(int(h.arg("limit") or 100), 500))
        return h.send(200, {"kind": "drive#fileList", "files": [pk_file("pikpak", f"{rel}/{e.name}".strip("/")) for e in got],
                            "next_page_token": nxt or ""})
    fid = path[len("/drive/v1/files/"):] if path.startswith("/drive/v1/files/") else ""
    if fid:
        if not pk_captcha_ok(h, "GET:/drive/v1/files/" + fid): return h.send(401, {"error": "captcha_invalid"})
        rel = IDS.get(("pikpak", fid))
        if rel is None: return h.send(404, {"error": "file_not_found"})
        it = pk_file("pikpak", rel)
        if it["kind"] == "drive#file":
            url = media_url("pikpak", rel)
            it.update(web_content_link=url, links={"application/octet-stream": {"url": url}}, medias=[{"link": {"url": url}}])
        return h.send(200, it)
    h.send(404, {"error": "not_found"})

# ---- Google Drive v3 (API key): files.list by "'<id>' in parents", file metadata, alt=media
def gdrive(h, m, path):
    if h.arg("key") != CFG["driveApiKey"]:
        return fs_err(h, 400, "INVALID_ARGUMENT", "API key not valid. Please pass a valid API key.")
    fields = h.arg("fields") or ""
    def meta(rel):
        d = os.path.isdir(fpath("gdrive", rel))
        it = {"kind": "drive#file", "id": ident("gdrive", rel), "name": rel.rsplit("/", 1)[-1],
              "mimeType": "application/vnd.google-apps.folder" if d else mimetypes.guess_type(rel)[0] or "application/octet-stream"}
        if "size" in fields and not d: it["size"] = str(os.path.getsize(fpath("gdrive", rel)))
        return it
    if path == "/drive/v3/files":
        mm = re.search(r"'([^']+)'\s+in\s+parents", h.arg("q") or "")
        rel = IDS.get(("gdrive", mm.group(1))) if mm else None
        entries = children("gdrive", rel) if rel is not None else None
        if entries is None: return fs_err(h, 404, "NOT_FOUND", "File not found.")
        got, nxt = page(entries, h.arg("pageToken"), min(int(h.arg("pageSize") or 100), 1000))
        return h.send(200, dict({"kind": "drive#fileList", "incompleteSearch": False,
                                 "files": [meta(f"{rel}/{e.name}".strip("/")) for e in got]}, **({"nextPageToken": nxt} if nxt else {})))
    rel = IDS.get(("gdrive", path[len("/drive/v3/files/"):])) if path.startswith("/drive/v3/files/") else None
    if rel is None: return fs_err(h, 404, "NOT_FOUND", "File not found.")
    if h.arg("alt") == "media": return h.file(fpath("gdrive", rel))
    h.send(200, meta(rel))

HOSTS = {"firestore.googleapis.com": firestore, "securetoken.googleapis.com": securetoken, "www.googleapis.com": gdrive,
         "api.backend.example": backend, "media.backend.example": media, "linkservice.example": linkservice,
         "api.fshare.vn": fshare_api, "www.fshare.vn": fshare_www, "user.mypikpak.com": pikpak_user, "api-drive.mypikpak.com": pikpak_drive}

class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def handle_one_request(self):
        try: super().handle_one_request()
        except (ssl.SSLError, ConnectionError, TimeoutError) as e: self.close_connection = True; self.log_message("%s", e)

    def do_any(self):
        self.host = (self.headers.get("Host") or "").split(":")[0].lower()
        u = urlsplit(self.path)
        self.q = parse_qs(u.query, keep_blank_values=True)
        self.body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        fn = HOSTS.get(self.host) or (index if re.fullmatch(r"index\d+\.backend\.example", self.host) else None)
        try:
            fn(self, self.command, u.path) if fn else self.send(421, {"error": "unknown host " + self.host})
        except ValueError as e:
            self.send(400, {"error": "bad request: %s" % e})
        except Exception as e:
            self.log_message("error %r", e)
            self.send(500, {"error": "internal: %s" % e})
    do_GET = do_POST = do_PATCH = do_DELETE = do_HEAD = do_PUT = do_any

    def arg(self, k): return self.q.get(k, [None])[0]

    def user(self):
        a = self.headers.get("Authorization") or ""
        return token_user(a[7:]) if a.startswith("Bearer ") else None

    def send(self, code, obj=None, raw=None, ctype="application/json; charset=utf-8", hdrs={}):
        body = raw if raw is not None else b"" if obj is None else json.dumps(obj).encode()
        self.send_response(code)
        for k, v in dict(hdrs, **{"Content-Type": ctype, "Content-Length": str(len(body))}).items(): self.send_header(k, v)
        self.end_headers()
        if self.command != "HEAD": self.wfile.write(body)

    def file(self, f):
        """Serves a file with single-range support (206 / 416)."""
        if not f or not os.path.isfile(f): return self.send(404, None, raw=b"not found", ctype="text/plain")
        size, r = os.path.getsize(f), self.headers.get("Range")
        start, end, code = 0, size - 1, 200
        if r:
            mm = re.fullmatch(r"bytes=(\d*)-(\d*)", r.strip())
            if mm and mm.group(1): start, end = int(mm.group(1)), min(int(mm.group(2) or size - 1), size - 1)
            elif mm and mm.group(2): start = max(0, size - int(mm.group(2)))
            if not mm or not any(mm.groups()) or start >= size or start > end:
                return self.send(416, None, raw=b"", hdrs={"Content-Range": f"bytes */{size}"})
            code = 206
        with open(f, "rb") as fh:
            fh.seek(start)
            data = fh.read(end - start + 1)
        hdrs = {"Accept-Ranges": "bytes", **({"Content-Range": f"bytes {start}-{end}/{size}"} if code == 206 else {})}
        self.send(code, None, raw=data, ctype=mimetypes.guess_type(f)[0] or "application/octet-stream", hdrs=hdrs)

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s %s\n" % (stamp(time.time()), getattr(self, "host", "-"), fmt % args))

if __name__ == "__main__":
    addr, _, port = (sys.argv[3] if len(sys.argv) > 3 else "127.0.0.1:443").rpartition(":")
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(sys.argv[2])
    srv = ThreadingHTTPServer((addr, int(port)), Handler)
    srv.daemon_threads = True
    srv.socket = ctx.wrap_socket(srv.socket, server_side=True, do_handshake_on_connect=False)
    sys.stderr.write(f"stand-ins listening on https://{addr}:{port} for {', '.join(HOSTS)}, index*.backend.example\n")
    sys.stderr.flush()
    srv.serve_forever()
