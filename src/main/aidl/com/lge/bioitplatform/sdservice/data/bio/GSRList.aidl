package com.lge.bioitplatform.sdservice.data.bio;

parcelable GSRList;
