package com.zendevo.zendevo.util.record;

/** The kind of recordings a recording list shows (see module.setting.view.RecordView). */
public class RecordType {
}
