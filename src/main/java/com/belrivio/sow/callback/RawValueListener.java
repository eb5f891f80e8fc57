package com.belrivio.sow.callback;

import com.b.a.a.h;

class RawValueListener implements h {
    final ChatManager controller;

    RawValueListener(ChatManager controller) {
        this.controller = controller;
    }

    @Override
    public void a(String url, String value, String path) {
        controller.dispatchNotice(path);
    }
}
