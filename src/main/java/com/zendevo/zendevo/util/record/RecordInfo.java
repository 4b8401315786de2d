package com.zendevo.zendevo.util.record;

/** One entry of a device's recording list (see module.setting.view.RecordView). */
public class RecordInfo {
}
