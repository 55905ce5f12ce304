"""Mends AndroidX values XML for aapt 1: drops format= on android: attrs inside a styleable,
drops a second declaration of one attr in the same styleable, and writes <id> as <item type="id">."""
import re, sys

for path in sys.argv[1:]:
    text = open(path, encoding="utf-8").read()

    def styleable(m):
        seen = set()

        def attr(a):
            name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
            if name in seen:
                return ""
            seen.add(name)
            if name.startswith("android:"):
                return re.sub(r'\s+format="[^"]*"', "", a.group(0))
            return a.group(0)
        return re.sub(r'<attr\b[^>]*?/>|<attr\b[^>]*?>.*?</attr>', attr, m.group(0), flags=re.S)

    new = re.sub(r'<id\s+name=', '<item type="id" name=', text)
    new = re.sub(r'<declare-styleable\b.*?</declare-styleable>', styleable, new, flags=re.S)
    if new != text:
        open(path, "w", encoding="utf-8").write(new)
