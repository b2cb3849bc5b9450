#!/usr/bin/env python3
"""Rewrites an AAR's res/ in place so that Debian's aapt (v1) accepts what aapt2 accepts."""
import os, re, sys, shutil

res = sys.argv[1]
DROP_FROM_API = 30
ids = set()
for d in sorted(os.listdir(res)):
    m = re.search(r'-v(\d+)', d)
    if m and int(m.group(1)) >= DROP_FROM_API:  # use android:lStar and system colours that API 29 lacks
        shutil.rmtree(os.path.join(res, d)); continue
    for f in os.listdir(os.path.join(res, d)):
        p = os.path.join(res, d, f)
        if not f.endswith('.xml'):
            continue
        s = open(p, encoding='utf-8').read(); o = s
        if d.startswith('values'):
            s = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', s)
            def styleable(m):
                t = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', m.group(0))
                return re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', t)
            s = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, s, flags=re.S)
        else:
            ids.update(re.findall(r'"@\+id/([^"]+)"', s))
            n = 0
            while '<aapt:attr' in s:  # inline drawables become files of their own
                m = re.search(r'<aapt:attr\s+name="([^"]+)"\s*>(.*?)</aapt:attr>', s, re.S)
                name = '%s__%s_%d' % (os.path.splitext(f)[0], 'inline', n); n += 1
                body = m.group(2).strip()
                if 'xmlns:android' not in body:
                    body = re.sub(r'^(<[\w.:-]+)', r'\1 xmlns:android="http://schemas.android.com/apk/res/android"', body, 1)
                kind = 'animator' if re.match(r'<(objectAnimator|animator|set|propertyValuesHolder)\b', body) else 'drawable'
                os.makedirs(os.path.join(res, kind), exist_ok=True)
                open(os.path.join(res, kind, name + '.xml'), 'w', encoding='utf-8').write(body)
                tag_start = s.rfind('<', 0, m.start())
                # put the reference as an attribute on the parent element
                attr = m.group(1)
                s = s[:m.start()] + s[m.end():]
                s = s[:tag_start] + re.sub(r'^(<[\w.:-]+)', r'\1 %s="@%s/%s"' % (attr, kind, name), s[tag_start:], 1)
            s = s.replace(' xmlns:aapt="http://schemas.android.com/aapt"', '')
        if s != o:
            open(p, 'w', encoding='utf-8').write(s)
for d in os.listdir(res):  # ids a values file declares already
    if d.startswith('values'):
        for f in os.listdir(os.path.join(res, d)):
            if f != 'aapt1_ids.xml':
                ids -= set(re.findall(r'<item\s+type="id"\s+name="([^"]+)"', open(os.path.join(res, d, f), encoding='utf-8').read()))
                ids -= set(re.findall(r'<item\s+name="([^"]+)"\s+type="id"', open(os.path.join(res, d, f), encoding='utf-8').read()))
if ids:
    os.makedirs(os.path.join(res, 'values'), exist_ok=True)
    with open(os.path.join(res, 'values', 'aapt1_ids.xml'), 'w') as f:
        f.write('<resources>\n' + ''.join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)) + '</resources>\n')
