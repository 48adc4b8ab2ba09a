"""Stand-in for the app's backend (the open call's service and the chat API):
it cannot be had here, so this small server does their work on this machine.
It is no language model.

Run it with Python 3.11's standard library only:

    python3 stubs/backend.py [--port N] [--is-firebase] [--firebase-event N]
                             [--city NAME] [--budget N]

It binds 127.0.0.1 only (--port 0, the default, picks a free port), prints
`listening on http://127.0.0.1:PORT` once listening, and serves until killed.
"""

import argparse
import json
import secrets
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

PHRASINGS = [
    'You ask about "{}". The cards suggest patience: what you seek is on its way.',
    'You ask about "{}". The Star appears: keep faith, the path is opening.',
    'You ask about "{}". The Wheel of Fortune turns: change is coming, meet it calmly.',
    'You ask about "{}". The Lovers speak of a choice: listen to your heart.',
]
GREETING = "Welcome. Shuffle the cards in your mind and ask me your question."


class Backend:
    """The in-memory state: installs, tokens and reply counts."""

    def __init__(self, settings):
        self.settings = settings
        self.lock = threading.Lock()
        self.installs = {}      # guid -> latest query params
        self.tokens = {}        # guid -> token
        self.replies = {}       # token -> replies given

    def open(self, params):
        guid = params["guid"]
        with self.lock:
            self.installs[guid] = params
            token = self.tokens.setdefault(guid, secrets.token_urlsafe(24))
            self.replies.setdefault(token, 0)
        return token

    def known(self, token):
        with self.lock:
            return token in self.replies

    def take_reply(self, token):
        """Counts one reply for token; False once its budget is spent."""
        with self.lock:
            if self.replies[token] >= self.settings.budget:
                return False
            self.replies[token] += 1
            return True


def make_reply(messages):
    users = [m for m in messages if isinstance(m, dict) and m.get("role") == "user"]
    if not users:
        return GREETING
    text = str(users[-1].get("content", "")).strip()
    return PHRASINGS[len(text) % len(PHRASINGS)].format(text)


class Handler(BaseHTTPRequestHandler):
    backend = None  # set in main()

    def send_json(self, status, body):
        data = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlsplit(self.path)
        if url.path != "/api/open":
            return self.not_found()
        params = dict(parse_qsl(url.query))
        if not params.get("guid"):
            return self.send_json(400, {"error": "guid required"})
        token = self.backend.open(params)
        s = self.backend.settings
        self.send_json(200, {"is_firebase": s.is_firebase,
                             "firebase_event": s.firebase_event,
                             "city": s.city, "firebase_id": token})

    def do_POST(self):
        if urlsplit(self.path).path != "/chat/completions":
            return self.not_found()
        auth = self.headers.get("Authorization", "")
        token = auth[len("Bearer "):].strip() if auth.startswith("Bearer ") else ""
        if not self.backend.known(token):
            return self.send_json(401, {"error": "unknown token"})
        try:
            length = int(self.headers.get("Content-Length", 0))
            body = json.loads(self.rfile.read(length) or b"null")
            messages = body["messages"]
            if not isinstance(messages, list):
                raise ValueError
        except (ValueError, TypeError, KeyError):
            return self.send_json(400, {"error": "unreadable body"})
        if not self.backend.take_reply(token):
            return self.send_json(200, {"max_tokens_reached": True})
        message = {"role": "assistant", "content": make_reply(messages)}
        self.send_json(200, {"max_tokens_reached": False, "choices": [
            {"index": 0, "message": message, "finish_reason": "stop"}]})

    def not_found(self):
        self.send_json(404, {"error": "not found"})

    do_PUT = do_DELETE = do_PATCH = not_found

    def log_message(self, format, *args):
        sys.stderr.write("backend: %s\n" % (format % args))


def main():
    parser = argparse.ArgumentParser(description="Stand-in for the app's backend.")
    parser.add_argument("--port", type=int, default=0)
    parser.add_argument("--is-firebase", action="store_true")
    parser.add_argument("--firebase-event", type=int, default=3)
    parser.add_argument("--city", default="Madrid")
    parser.add_argument("--budget", type=int, default=20)
    settings = parser.parse_args()

    Handler.backend = Backend(settings)
    server = ThreadingHTTPServer(("127.0.0.1", settings.port), Handler)
    print(f"listening on http://127.0.0.1:{server.server_address[1]}", flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
