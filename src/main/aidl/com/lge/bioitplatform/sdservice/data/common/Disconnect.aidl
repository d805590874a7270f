package com.lge.bioitplatform.sdservice.data.common;

parcelable Disconnect;
